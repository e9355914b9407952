/*
 * Shows a bottom sheet where the user spends coins to recharge the vehicle's kW, one coin per kW.
 * onViewCreated loads the user from UserManager, remembers the current charge in previousKW and
 * wires the buttons. Each refill button swaps the buttons for shimmers and calls increaseKw, which
 * sends the request through RetrofitQuizPatente. The result comes back to onIncreaseKW, which
 * saves the user, redraws the texts and animates the tank bar, or to onError, which restores the
 * buttons. Closing, cancelling and going to the shop are reported only through the two listeners
 * set by the host.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutRefillBinding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Implements OnIncreaseKW so that the RetrofitQuizPatente instance created in onViewCreated can
 * deliver its results straight back to this sheet.
 */
class BottomSheetRefill : BottomSheetDialogFragment(), RetrofitQuizPatente.OnIncreaseKW {

    private lateinit var binding: LayoutRefillBinding
    private lateinit var bottomSheet: FrameLayout
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var user: User? = null
    private var dismissListener: BottomSheetDismissListener? = null
    private var toStoreListener: BottomSheetToStoreListener? = null
    /**
     * The charge the bar was last drawn at, used as the start of the tank bar animation. It is set
     * in onViewCreated and moved forward after each successful recharge.
     */
    private var previousKW: Int = 0

    /**
     * The show listener expands the sheet at once, so it opens at full height rather than at its
     * collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    /**
     * Back press or a tap outside cancels the dialog, and that cancel is reported to the host as a
     * dismissal.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.onBottomSheetDismissed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutRefillBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        // The !! throws if the stored user has no vehicle or no available liters, so the sheet
        // must only be shown to a user who already has a vehicle.
        previousKW = user?.vehicle?.availableLiters!!
        analyticsManager = AnalyticsManager.getInstance()
        // The observer ignores the emitted value and reloads the user from UserManager, skipping
        // null emissions. It replaces the field only and redraws no views.
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { updatedUser ->
            if (updatedUser != null) {
                user = userManager.loadUser(requireContext())
            }
        }
        val dialog = dialog

        // The !! requires the fragment to be shown as a dialog, so that the Material bottom sheet
        // container exists when the view is created.
        bottomSheet =
            dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet down to hidden reports the same dismissal as the close button.
                // A cancelable dialog cancels itself when hidden, and onCancel reports it there.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && !isCancelable) {
                    dismissListener?.onBottomSheetDismissed()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnIncreaseKWListener(this)


        binding.coinText.text = user?.currentCoinsAmount.toString()

        binding.btnClose.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }

        // Shows the charge as available over capacity, for example "12 / 100 kW".
        binding.vehicleGasAmount.text =
            "${user?.vehicle?.availableLiters} / ${user?.vehicle?.tankCapacity} kW"
        Glide.with(requireContext())
            .load(user?.vehicle?.image)
            .apply(RequestOptions().transform(RoundedCorners(dpToPx(8))))
            .into(binding.userVehicle)
        binding.vehicleName.text = user?.vehicle?.name

        setupVehicle()

        updateButtonBackgrounds()

        // The four quick choices log the same event and differ only in the kW they request. The
        // buttons come back through onIncreaseKW, through onError, or at once in increaseKw when
        // the balance is too low.
        binding.refillFirstChoice.setOnClickListener {
            analyticsManager.logEvent("vehicle_drawer__recharge_quick")
            setShimmer()
            increaseKw(1)
        }

        binding.refillSecondChoice.setOnClickListener {
            analyticsManager.logEvent("vehicle_drawer__recharge_quick")
            setShimmer()
            increaseKw(5)

        }
        binding.refillThirdChoice.setOnClickListener {
            analyticsManager.logEvent("vehicle_drawer__recharge_quick")
            setShimmer()
            increaseKw(20)

        }

        binding.refillFourthChoice.setOnClickListener {
            analyticsManager.logEvent("vehicle_drawer__recharge_quick")
            setShimmer()
            increaseKw(50)

        }

        // Full refill requests exactly the missing charge. For example, with capacity 100 and 37
        // available it requests 63 kW.
        binding.btnRefillAll.setOnClickListener {
            analyticsManager.logEvent("vehicle_drawer__recharge_full")
            setShimmer()
            increaseKw(user?.vehicle?.tankCapacity!! - user?.vehicle?.availableLiters!!)
        }

        binding.btnShop.setOnClickListener {
            analyticsManager.logEvent("vehicle_drawer__recharge_go_to_shop")
            toStoreListener?.onBottomSheetToStore()
        }



        // The dyslexia setting picks between the easy_reading and outfit font families for the
        // labels.
        if (userManager.isDyslexiaFontEnabled(requireContext()))  {
            binding.apply {
                coinText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                refillText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                vehicleGasAmount.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                vehicleVelocity.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                vehicleName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                kw1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                kw5.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                kw20.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                kw50.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                refillAllText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                btnShop.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            }
        } else {
            binding.apply {
                coinText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                refillText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                vehicleGasAmount.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                vehicleVelocity.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                vehicleName.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                kw1.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                kw5.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                kw20.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                btnShop.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            }
        }

    }

    /**
     * The result is truncated toward zero. For example, at density 2.75, 8dp gives 22.0 and then
     * 22 px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = requireContext().resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Hides both refill buttons behind their shimmers while a request is running, so repeated taps
     * cannot send a second request.
     */
    private fun setShimmer() {
        binding.refillBtn.visibility = View.GONE
        binding.btnRefillAll.visibility = View.GONE
        binding.refillBtnShimmer.visibility = View.VISIBLE
        binding.btnRefillAllShimmer.visibility = View.VISIBLE
    }

    /**
     * Redraws the speed, the tank bar and the refill-all price from the current user field.
     * onViewCreated and onIncreaseKW both call it.
     */
    private fun setupVehicle() {
        binding.vehicleVelocity.text = "${user?.vehicle?.velocity} km/h"


        if (user != null && user?.vehicle != null) {
            val vehicle = user!!.vehicle
            // The bar is sized by LinearLayout weights: weightSum is the capacity and the filled
            // child's weight is the available charge. For example, 30 of 120 fills a quarter of
            // the width.
            binding.totalBar.weightSum = vehicle!!.tankCapacity!!.toFloat()
            val filledBarParams = binding.filledBar.layoutParams as LinearLayout.LayoutParams
            filledBarParams.weight = vehicle.availableLiters!!.toFloat()
        }

        // The price equals the missing kW at one coin each. The !! here throws when there is no
        // vehicle, even though the block above checks for one.
        binding.refillAllText.text =
            "Ricarica al 100% con ${user?.vehicle?.tankCapacity!! - user?.vehicle?.availableLiters!!} QuizCoin"
    }

    private fun increaseKw(amount: Int) {
        // The request is sent only when the balance covers the amount, one coin per kW. Otherwise
        // nothing is sent and the buttons come back, and a null balance throws.
        if (amount <= user?.currentCoinsAmount!!) {
            retrofitQuizPatente.increaseKW(user?.authToken!!, amount)
        } else {
            updateButtonBackgrounds()
        }
    }

    /**
     * Enables each quick choice only when both the coin balance and the free tank space are at
     * least its amount. For example, with 30 coins, capacity 100 and 90 available, 10 kW are
     * missing, so 50 and 20 are disabled and 5 and 1 are enabled.
     */
    private fun manageButtons() {
        // A null balance counts as zero here. increaseKw, by contrast, throws on a null balance.
        val coins = user?.currentCoinsAmount ?: 0

        if (coins >= 50 && user?.vehicle?.tankCapacity!! - user?.vehicle?.availableLiters!! >= 50) {
            binding.refillFourthChoice.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
            binding.refillFourthChoice.isEnabled = true
        } else {
            binding.refillFourthChoice.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
            binding.refillFourthChoice.isEnabled = false
        }

        if (coins >= 20 && user?.vehicle?.tankCapacity!! - user?.vehicle?.availableLiters!! >= 20) {
            binding.refillThirdChoice.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
            binding.refillThirdChoice.isEnabled = true

        } else {
            binding.refillThirdChoice.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
            binding.refillThirdChoice.isEnabled = false
        }

        if (coins >= 5 && user?.vehicle?.tankCapacity!! - user?.vehicle?.availableLiters!! >= 5) {
            binding.refillSecondChoice.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
            binding.refillSecondChoice.isEnabled = true
        } else {
            binding.refillSecondChoice.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
            binding.refillSecondChoice.isEnabled = false
        }

        if (coins >= 1 && user?.vehicle?.tankCapacity!! - user?.vehicle?.availableLiters!! >= 1) {
            binding.refillFirstChoice.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
            binding.refillFirstChoice.isEnabled = true
        } else {
            binding.refillFirstChoice.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
            binding.refillFirstChoice.isEnabled = false
        }

        // Refill-all is hidden only at zero coins. With fewer coins than the missing kW it stays
        // visible, and increaseKw then sends nothing and restores the buttons.
        if (coins == 0){
            binding.btnRefillAll.visibility = View.GONE
        }

    }
    /**
     * A full tank hides the refill UI and shows the max-charge text but leaves the shimmers as
     * they are. Otherwise it hides the shimmers, shows the buttons and lets manageButtons set each
     * one.
     */
    @SuppressLint("SetTextI18n")
    private fun updateButtonBackgrounds() {

        if (user?.vehicle?.availableLiters!! >= user?.vehicle?.tankCapacity!!) {
            binding.refillText.text = getString(R.string.refill_max_charge)
            binding.refillBtn.visibility = View.GONE
            binding.btnRefillAll.visibility = View.GONE
            binding.refillButtonsContainer.visibility = View.GONE
        } else {
            binding.refillBtnShimmer.visibility = View.GONE
            binding.btnRefillAllShimmer.visibility = View.GONE
            binding.refillBtn.visibility = View.VISIBLE
            binding.btnRefillAll.visibility = View.VISIBLE
            binding.refillButtonsContainer.visibility = View.VISIBLE
            manageButtons()
        }
    }

    /**
     * Runs from the show listener and sets the same fields that onViewCreated sets again from the
     * dialog's container.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        bottomSheet =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout

        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Animates the filled weight from previousKW to the new charge over 500 ms. For example, going
     * from 40 to 60 moves the weight through the values between them. The text shows the final
     * value from the first frame.
     */
    private fun setTankBar(vehicle: Vehicle) {
        val startProgress = previousKW.toFloat()
        val endProgress = vehicle.availableLiters!!.toFloat()

        val animator = ValueAnimator.ofFloat(startProgress, endProgress)
        animator.duration = 500

        animator.addUpdateListener { valueAnimator ->
            val filledBarParams = binding.filledBar.layoutParams as LinearLayout.LayoutParams
            filledBarParams.weight = valueAnimator.animatedValue as Float
            // Assigning layoutParams back on each frame triggers a new layout, so the bar width
            // follows the animated weight.
            binding.filledBar.layoutParams = filledBarParams

            binding.vehicleGasAmount.text =
                "${endProgress.toInt()} / ${user?.vehicle?.tankCapacity} kW"
        }

        animator.start()
        // Saved so the next recharge animates from this level and not from the charge the sheet
        // was opened with.
        previousKW = vehicle.availableLiters!!
    }


    /**
     * The response can arrive after the sheet has been closed. Without this guard, requireContext
     * and the binding would fail on a detached fragment.
     */
    override fun onIncreaseKW(user: User) {
        if (!isAdded || activity == null || context == null) {
            return
        }
        // The returned user is saved to storage first, so the rest of the app sees the new balance
        // and charge.
        userManager.saveUser(requireContext(), user)
        this.user = user
        binding.coinText.text = user.currentCoinsAmount.toString()
        setupVehicle()

        if (user.vehicle?.availableLiters!! < user.vehicle?.tankCapacity!!) {
            updateButtonBackgrounds()
        } else {
            binding.refillText.text = getString(R.string.refill_max_charge)
            binding.refillBtnShimmer.visibility = View.GONE
            binding.btnRefillAllShimmer.visibility = View.GONE
            binding.refillBtn.visibility = View.GONE
            binding.btnRefillAll.visibility = View.GONE
            binding.refillButtonsContainer.visibility = View.GONE
        }
        setTankBar(user.vehicle!!)
    }

    /**
     * Only ApiException shows an alert; every error brings the refill buttons back.
     */
    override fun onError(error: Throwable) {
        // Uses the same detached-fragment guard as onIncreaseKW.
        if (!isAdded || activity == null || context == null) {
            return
        }
        updateButtonBackgrounds()
        when (error) {
            is ApiException -> {
                Helper.setupAlert(requireContext(), getString(R.string.unknownError), "")
            }
        }
    }

    interface BottomSheetToStoreListener {
        fun onBottomSheetToStore()
    }

    /**
     * Only one dismiss listener is kept. Each call replaces the previous one, and while none is
     * set, dismiss events are dropped.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * Only one store listener is kept. Each call replaces the previous one, and the shop button
     * does nothing until a listener is set.
     */
    fun setBottomSheetToStoreListener(listener: BottomSheetToStoreListener) {
        this.toStoreListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }
}
