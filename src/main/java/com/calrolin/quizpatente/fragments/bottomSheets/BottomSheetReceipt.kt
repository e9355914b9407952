/*
 * Bottom sheet whose view is inflated through view binding in onCreateView; onViewCreated then
 * applies the easy-reading fonts when the user's dyslexia setting is on and wires the OK button.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutReceiptBottomSheetBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shown by PaymentResultFragment when the receipt of a payment is not ready yet. The texts come
 * from the layout; the button only closes the sheet.
 */
class BottomSheetReceipt : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutReceiptBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutReceiptBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bold easy-reading font for the title and button, regular for the copy text; with the
        // setting off the layout's own fonts stay.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.receiptTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.receiptCopyTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        binding.okBtn.setOnClickListener {
            // Closes even after the host has saved its state, where dismiss() would throw
            // IllegalStateException.
            dismissAllowingStateLoss()
        }
    }
}
