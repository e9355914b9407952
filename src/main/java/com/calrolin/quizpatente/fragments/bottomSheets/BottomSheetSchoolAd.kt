/*
 * Shows a bottom sheet that lists four feature captions in a RecyclerView and offers a search
 * button that opens one of two school-search screens. The trial flag is read from the fragment
 * arguments in onCreate and only used later, when the button is clicked, to pick the screen.
 * Title, time, subtitle and button fonts follow the user's dyslexia-font setting in UserManager.
 * When the dialog is shown it is expanded and locked, and any later dismissal is reported to the
 * listener a caller registered with setBottomSheetDismissListener.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.CaptionAdapter
import com.calrolin.quizpatente.databinding.LayoutSchoolAdBinding
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerNoNavBarFragment
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetSchoolAd : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    private lateinit var binding: LayoutSchoolAdBinding

    /**
     * Stays null until a caller registers one, and is notified from onDismiss.
     */
    private var dismissListener: BottomSheetDismissListener? = null
    /**
     * Stays false unless the arguments carry true under ARG_IS_TRIAL.
     */
    private var isTrial: Boolean = false
    companion object {
        /**
         * Bundle key that callers set in the fragment arguments and that onCreate reads.
         */
        const val ARG_IS_TRIAL = "isTrial"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or no value under the key, getBoolean gives false, so the click
        // handler takes the non-trial screen.
        arguments?.let {
            isTrial = it.getBoolean(ARG_IS_TRIAL)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show callback because the sheet container is looked up inside
        // the shown dialog.
        dialog.setOnShowListener { dialog ->
            setupFullHeight(dialog as BottomSheetDialog)
        }
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        binding = LayoutSchoolAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Shown in this order by CaptionAdapter, one row per string.
        val captions : ArrayList<String> = arrayListOf(
            "Aiuto in app del tuo insegnante ",
            "Tutti i capitoli subito disponibili",
            "Kilowatt infiniti su tutti i veicoli",
            "Statistiche complete"
        )
        binding.captionRV.layoutManager = LinearLayoutManager(requireContext())

        val adapter = CaptionAdapter(captions, requireContext())
        binding.captionRV.adapter = adapter

        binding.btnSearch.setOnClickListener {

            // Stores isAdToShow = false before navigating; apply() writes to disk asynchronously,
            // but the in-memory value changes at once.
            requireContext().getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("isAdToShow", false).apply()

            // Trial users get the no-nav-bar search screen and others get
            // SearchSchoolControllerFragment. Both go into fragmentContainerView with the same
            // fade animations and the same final flag.
            if (isTrial) {
                // Skips navigation if the fragment is detached or its state is already saved. The
                // cast below assumes the host activity is an AppCompatActivity.
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        SearchSchoolControllerNoNavBarFragment(),
                        R.id.fragmentContainerView,
                        null, R.anim.fade_in, R.anim.fade_out,
                        true
                    )
                }
            } else {
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        SearchSchoolControllerFragment(),
                        R.id.fragmentContainerView,
                        null, R.anim.fade_in, R.anim.fade_out,
                        true
                    )
                }
            }
        }

        // Bold faces go to the title and button, and regular faces to timeLeft and subtitle, in
        // either font family.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.timeLeft.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.timeLeft.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    // Opens the sheet fully expanded and locks it against dragging
    private fun setupFullHeight(dialog: BottomSheetDialog) {
        // The !! throws if the dialog has no Material design_bottom_sheet container.
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }
    /**
     * Runs for every dismissal, including back press and outside taps, so the listener hears about
     * all of them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onBottomSheetDismissed()
    }
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * A separate type from the interface of the same name in BottomSheetSchoolServices, so one
     * listener implementation does not fit both sheets.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }
}
