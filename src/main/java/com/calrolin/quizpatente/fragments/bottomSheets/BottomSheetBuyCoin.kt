/*
 * Shows a bottom sheet offering coins that neither Back nor an outside tap can cancel, with fonts
 * chosen by the user's dyslexia-font setting. A listener set through setBottomSheetDismissListener
 * receives the buy tap, and without one the button simply closes the sheet.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutBuyCoinBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetBuyCoin : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutBuyCoinBinding

    /// Listeners
    private var dismissListener: BottomSheetDismissListener? = null

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With cancel disabled for both Back and outside touches, the buy button or a dismiss call
        // from the host is what closes the sheet.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = LayoutBuyCoinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Font
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.subtitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading))
            binding.btn.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
        } else {
            binding.title.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.outfit_bold))
            binding.subtitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.outfit_regular))
            binding.btn.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.outfit_bold))
        }

        // Despite its name, the dismiss listener is called on the buy tap; the sheet is only
        // dismissed here when no listener is set.
        binding.btnBuyCoin.setOnClickListener {
            dismissListener?.onBottomSheetDismissed() ?: dismiss()
        }
    }

    /**
     * Replaces any earlier listener; the buy tap reads this field at the moment of the tap, so a
     * listener set later still takes effect.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }
}
