/*
 * Presents a blocking bottom sheet with two choices and reports the outcome to a single listener
 * registered by the host. The dialog is held fully expanded, cannot be dragged, and ignores
 * outside taps. A no-op callback also takes the activity's back presses. Each button logs an
 * analytics event and calls the listener with false or true, and onDismiss calls it again with
 * null. The view also loads consensus skip data, fills a caption list and applies the fonts chosen
 * by the user's setting.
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
import com.calrolin.quizpatente.databinding.LayoutNoTrialBinding
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetNoTrial : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutNoTrialBinding
    private var dismissListener: BottomSheetDismissListener? = null
    private var consensus: Consensus? = null
    private lateinit var consensusSkipManager: ConsensusSkipManager

    /**
     * The bottom sheet container is only reachable once the dialog is shown, so the full-height
     * setup runs in the show listener rather than directly here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutNoTrialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize the ConsensusSkipManager instance
        consensusSkipManager = ConsensusSkipManager.getInstance()

        // Load the consensus skip data using the instance
        consensus = consensusSkipManager.loadConsensusSkip(requireContext())

        // Registers a no-op callback on the activity's dispatcher, tied to the view lifecycle.
        // Back presses routed there are consumed while this view exists, and the callback is
        // removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) { /* Disabling back press*/ }

        val analyticsManager = AnalyticsManager.getInstance()

        // Four fixed bullet strings, shown as a vertical list through CaptionAdapter.
        val captions = arrayListOf(
            getString(R.string.bottom_sheet_trial_bullet_point_1),
            getString(R.string.bottom_sheet_trial_bullet_point_2),
            getString(R.string.bottom_sheet_trial_bullet_point_3),
            getString(R.string.bottom_sheet_trial_bullet_point_4)
        )

        binding.captionRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = CaptionAdapter(captions, requireContext())
        binding.captionRV.adapter = adapter

        // Neither button dismisses the sheet. Each only logs its event and reports false (this
        // one) or true (btnAd), so any closing must come from elsewhere.
        binding.btnTrial.setOnClickListener {
            analyticsManager.logEvent("usage_choice__adv")
            dismissListener?.onBottomSheetDismissed(false)
        }

        binding.btnAd.setOnClickListener {
            analyticsManager.logEvent("usage_choice__subscribe")
            dismissListener?.onBottomSheetDismissed(true)
        }

        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnTrialText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.subtitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnAdText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnTrialText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnAdText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    /**
     * Looks up the Material bottom sheet container inside the dialog. The !! below throws if the
     * dialog's layout has no view with that id.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val layoutParams = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )

        // Expanding and disabling drag together keep the sheet at full height, with no collapsed
        // or hidden state reachable by the user's gesture.
        val bottomSheetBehavior = BottomSheetBehavior.from(layoutParams!!)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.isDraggable = false
        // A second guard on top of isDraggable: any move into the dragging state is pushed
        // straight back to expanded.
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Runs on every dismissal, after the base class has closed the dialog, and passes the default
     * null so the host can tell a plain close from a button choice.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onBottomSheetDismissed()
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    /**
     * isTrial is null when the sheet is dismissed, false from btnTrial and true from btnAd. If a
     * button press is followed by a dismissal, one sheet delivers a choice and then a null.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(isTrial: Boolean? = null)
    }
}
