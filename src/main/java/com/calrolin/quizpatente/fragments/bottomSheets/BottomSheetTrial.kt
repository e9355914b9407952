/*
 * Presents a full-height bottom sheet that cannot be dragged and asks the user to choose between a
 * trial and ads. Its view fills a list with four captions through CaptionAdapter and applies
 * dyslexia or regular fonts. It also wires the two buttons to log an analytics event and report
 * true or false to the BottomSheetDismissListener. The buttons do not close the sheet; the
 * listener decides that. Every dismissal reports null through onDismiss, so a listener that closes
 * the sheet after a choice receives the choice followed by null.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.CaptionAdapter
import com.calrolin.quizpatente.databinding.LayoutTrialBinding
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetTrial: BottomSheetDialogFragment() {

    /**
     * isTrial is true for the trial button, false for the ad button and null whenever the dialog
     * is dismissed.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(isTrial: Boolean?)
    }

    private var dismissListener: BottomSheetDismissListener? = null
    private lateinit var binding: LayoutTrialBinding
    private lateinit var consensusSkipManager: ConsensusSkipManager
    private var consensus: Consensus? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expanding and locking run from the show listener, when the dialog's sheet container can
        // be looked up.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }

        // Tapping outside the sheet does not close it, so a choice has to be made through the
        // buttons or another dismissal path.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutTrialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        consensusSkipManager = ConsensusSkipManager.getInstance()
        consensus = consensusSkipManager.loadConsensusSkip(requireContext())



        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {

        }

        val analyticsManager = AnalyticsManager.getInstance()
        // The four bullet strings are passed to CaptionAdapter in this order.
        val captions : ArrayList<String> = arrayListOf(
            getString(R.string.bottom_sheet_trial_bullet_point_1),
            getString(R.string.bottom_sheet_trial_bullet_point_2),
            getString(R.string.bottom_sheet_trial_bullet_point_3),
            getString(R.string.bottom_sheet_trial_bullet_point_4)
        )
        binding.captionRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CaptionAdapter(captions, requireContext())
        binding.captionRV.adapter = adapter

        // Logs before notifying; the sheet stays open until the listener dismisses it, and that
        // dismissal then also sends null through onDismiss.
        binding.btnTrial.setOnClickListener {
            analyticsManager.logEvent("usage_choice__trial")
            dismissListener?.onBottomSheetDismissed(isTrial = true)
        }

        // Same flow as the trial button, with its own event name and isTrial = false.
        binding.btnAd.setOnClickListener {
            analyticsManager.logEvent("usage_choice__adv")
            dismissListener?.onBottomSheetDismissed(isTrial = false)
        }

        val userManager = UserManager.getInstance()
        // In dyslexia mode the trial text and subtitle use the regular easy_reading face while the
        // rest use bold; otherwise the trial text uses bold outfit and only the subtitle uses
        // regular outfit.
        if(userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnTrialText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.or.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnAdText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
        else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnTrialText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.or.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnAdText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Opens fully expanded instead of at the peek height, and isDraggable = false turns off
        // dragging by the user.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false

        // Keep the sheet expanded if a drag starts anyway
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Any state other than dragging, including settling or collapsing set from code, is
            // left alone.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Slide offsets are not used.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Runs for every dismissal, whatever caused it; super runs first, so the fragment's own
     * dismiss handling finishes before the listener hears null.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        dismissListener?.onBottomSheetDismissed(null)
    }

    /**
     * Must be called before the sheet is shown for clicks and dismissals to be reported; a later
     * call replaces the previous listener.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }
}
