/*
 * Asks the user to confirm a disconnect in a bottom sheet and reports a confirmation through a
 * listener that the caller registers. The caller sets the listener with
 * setBottomSheetDismissListener before showing the sheet. The confirm button dismisses and then
 * notifies that listener. The cancel button only dismisses.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutDisconnectBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetDisconnect : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutDisconnectBinding

    /**
     * Held only in this field, so a sheet shown without a registered listener just closes on
     * confirm.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutDisconnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Special fonts are applied only when the dyslexia setting is on; otherwise the layout's
        // own typefaces stay.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnCancel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        binding.btnDisconnect.setOnClickListener {
            // The sheet is dismissed before the callback runs, so the listener reacts after the
            // close has been requested.
            dismiss()
            dismissListener?.onBottomSheetDismissed()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Must be called before the user can press the disconnect button, or the confirmation is not
     * reported.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }
}
