/*
 * Shows a bottom sheet about school services with a register button and a later button, and it
 * opens fully expanded. Only the register button reports to the listener a caller set with
 * setBottomSheetDismissListener. Closing the sheet with the later button, back press or a drag
 * does not report. Fonts for the title, subtitle and buttons follow the dyslexia-font setting in
 * UserManager.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutSchoolServicesBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetSchoolServices : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutSchoolServicesBinding

    /**
     * Called only from the register button's handler, not from onDismiss.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show callback, when the sheet container is present in the
        // dialog.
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
        binding = LayoutSchoolServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnRegister.setOnClickListener {
            // Dismissal is requested first, then the listener is notified. This is the only path
            // that notifies it.
            dismiss()
            dismissListener?.onBottomSheetDismissed()
        }
        binding.btnLater.setOnClickListener {
            // Closes the sheet without telling the listener.
            dismiss()
        }
        // Without the dyslexia font, both button texts use helvetica_bold, and the title and
        // subtitle use outfit.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolServicesSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btnLater.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_bold)
            binding.schoolServicesSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btnLater.typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_bold)
        }
    }
    // Opens the sheet fully expanded
    private fun setupFullHeight(dialog: BottomSheetDialog) {
        // The !! throws if the dialog has no Material design_bottom_sheet container.
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Dragging is left enabled here, unlike in the ad sheet, so the user can drag the sheet
        // closed, and that skips the listener.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }
    /**
     * Separate from BottomSheetSchoolAd's interface of the same name, and fired only on register.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }
}
