/*
 * Shows one vehicle for purchase in a full-height bottom sheet, lets the user pick one of six
 * paint colours and reports the choice through a listener. The vehicle and user arrive as fragment
 * arguments in onCreate, and onViewCreated uses them to fill in the name, price, tank and speed
 * text. Each colour tap from the grid starts a blur-then-swap transition of the vehicle image and
 * a tint animation of the background, then records the picked colour as the "previous" state for
 * the next tap. The send button passes the vehicle and the last picked index to the listener,
 * which must be registered with setBottomSheetDismissListener beforehand.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.profile

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.ColorsAdapter
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutPurchaseVehicleBinding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.GridSpacingItemDecoration
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.wasabeef.glide.transformations.BlurTransformation

class BottomSheetPurchaseVehicle: BottomSheetDialogFragment(), ColorsAdapter.OnItemClickListener {


    companion object {
        const val ARG_VEHICLE = "vehicle"
        const val ARG_USER = "user"
    }

    private lateinit var binding: LayoutPurchaseVehicleBinding
    private lateinit var vehicle: Vehicle
    /**
     * Null until the first colour tap; blurImage shows this image, blurred, while the new colour
     * loads, and falls back to the _red image when it is null.
     */
    private var previousImage: String? = null
    private lateinit var user: User
    private var retrofitQuizPatente: RetrofitQuizPatente? = null
    /**
     * Six entries, matching the grid's span count of 6, so every swatch fits in one row.
     */
    private val colors = listOf("#3c3c3c","#2052ff","#38c4a0","#a4a4a4","#f1545a","#f7b639")

    /**
     * Start colour of the first background tint animation; afterwards it holds the last tapped
     * background colour.
     */
    private var previousColorToAppend  = "#FFCCCC"
    /**
     * The index reported to the listener when the user sends without tapping any colour.
     */
    private var colorIndex = 4

    /**
     * Shared by the image fade-in and the background tint animation, so both finish together.
     */
    val duration: Long = 500L
    private var customMessage: CustomMessageView? = null

    private var dismissListener: BottomSheetDismissListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Both arguments must be present: a missing one fails the cast, and with no arguments
            // at all the lateinit fields stay unset, so the first read in onViewCreated throws.
            vehicle = it.getSerializable(ARG_VEHICLE) as Vehicle
            user = it.getSerializable(ARG_USER) as User
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's internal container exists only once the dialog is shown, so expansion waits
        // for the show event.
        dialog.setOnShowListener { dialog ->
            setupFullHeight(dialog as BottomSheetDialog)
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutPurchaseVehicleBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()

        Glide.with(requireContext())
            .load(vehicle.thumb)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.vehicleImage)

        binding.vehicleName.text = vehicle.name
        binding.coinText.text = vehicle.coinsToPurchase.toString()

        // Only an explicit false shows a full tank, e.g. capacity 40 gives "40/40 kW"; any other
        // value shows an unlimited tank.
        if(user.pro == false)
            binding.vehicleGasAmount.text = "${vehicle.tankCapacity}/${vehicle.tankCapacity} kW"
        else
            binding.vehicleGasAmount.text = "∞ kW"
        binding.vehicleVelocity.text = "${vehicle.velocity} km/h"


        // Converts 10 dp to pixels with the system density; for example, density 2.75 gives 27.5,
        // which is truncated to 27.
        val spacingInPixels = (10 * (Resources.getSystem().displayMetrics.density)).toInt()
        binding.colorsRV.layoutManager = GridLayoutManager(context,6)
        binding.colorsRV.addItemDecoration(GridSpacingItemDecoration(6, spacingInPixels,true))
        val colorsAdapter = ColorsAdapter(colors, requireContext())
        colorsAdapter.setOnItemClickListener(this)
        binding.colorsRV.adapter = colorsAdapter


        binding.btn.text = "Acquista per ${vehicle.coinsToPurchase} QuizCoin"


        // Only notifies the listener; the sheet is not dismissed here, and nothing happens if no
        // listener was set.
        binding.btnSend.setOnClickListener {
            dismissListener?.onBottomSheetDismissed(vehicle, colorIndex)
        }
        binding.btnDelete.setOnClickListener { dismiss() }


        // Both branches style the same eight views, pairing a bold and a regular font from the
        // chosen family.
        if(UserManager.instance.isDyslexiaFontEnabled(requireContext())) {

            binding.vehicleName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.coinText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.vehicleGasAmount.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.vehicleVelocity.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.chooseColorLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
        else {
            binding.vehicleName.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.coinText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.vehicleGasAmount.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.vehicleVelocity.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.chooseColorLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }


    private fun setupFullHeight(bottomSheet: BottomSheetDialog) {
        val bottomSheetInternal =
            bottomSheet.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // Throws if the dialog has no design_bottom_sheet view.
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }



    private fun blurImage(context: Context, color: String){
        binding.vehicleImage.animate().alpha(0.0f).setDuration(0).withEndAction {
            Glide.with(context)
                .load(if(previousImage == null) "${vehicle.imageBaseUrl}/${vehicle.imageBaseName}_red.png" else previousImage)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25,3)))
                .into(binding.vehicleImage)

            binding.vehicleImage.animate().alpha(1f).setDuration(duration).withEndAction {
                Glide.with(context)
                    .load("${vehicle.imageBaseUrl}/${vehicle.imageBaseName}_${color}.png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.vehicleImage)
            }.start()
        }.start()
    }

    /**
     * Animates the background tint from the previous background colour to the new one, blending
     * the two on each frame; Color.parseColor throws on a string it cannot parse.
     */
    private fun parseBackground(color: String){
        val startColor = Color.parseColor(previousColorToAppend)
        val endColor = Color.parseColor(color)

        val colorAnimator = ValueAnimator.ofFloat(0f, 1f)
        colorAnimator.duration = duration

        colorAnimator.addUpdateListener { animator ->
            val fraction = animator.animatedFraction
            val blendedColor = blendColors(startColor, endColor, fraction)

            // mutate keeps the tint from changing other drawables that share the same constant
            // state.
            val drawable = binding.imageBackground.background.mutate()
            DrawableCompat.setTint(drawable, blendedColor)
        }
        colorAnimator.start()
    }

    /**
     * Interpolates each ARGB channel linearly and truncates toward zero. For example, green goes
     * from 0xCC (204) to 0x54 (84); at ratio 0.5 that gives 204 + (-120 × 0.5) = 144.
     */
    private fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val a = Color.alpha(color1)
        val r = Color.red(color1)
        val g = Color.green(color1)
        val b = Color.blue(color1)

        val a2 = Color.alpha(color2)
        val r2 = Color.red(color2)
        val g2 = Color.green(color2)
        val b2 = Color.blue(color2)

        val blendedAlpha = a + ((a2 - a) * ratio).toInt()
        val blendedRed = r + ((r2 - r) * ratio).toInt()
        val blendedGreen = g + ((g2 - g) * ratio).toInt()
        val blendedBlue = b + (ratio * (b2 - b)).toInt()

        return Color.argb(blendedAlpha, blendedRed, blendedGreen, blendedBlue)
    }


    /**
     * Called only from the send button, with the vehicle and the picked colour index, not when the
     * sheet is dismissed.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(vehicle: Vehicle, index: Int)
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        dismissListener = listener
    }



    /**
     * blurImage and parseBackground read previousImage and previousColorToAppend, so both calls
     * must run before these fields are updated; otherwise each animation would start from the new
     * colour.
     */
    override fun onItemClickListener(backgroundColor: String, colorToAppend: String, index: Int) {
        val context = requireContext()

        blurImage(context,colorToAppend)
        parseBackground(backgroundColor)
        previousColorToAppend = backgroundColor
        previousImage = "${vehicle.imageBaseUrl}/${vehicle.imageBaseName}_${colorToAppend}.png"
        colorIndex = index
    }
}
