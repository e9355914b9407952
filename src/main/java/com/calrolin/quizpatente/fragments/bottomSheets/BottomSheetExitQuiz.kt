/*
 * Asks the user to confirm leaving a quiz, in a bottom sheet that cannot be dragged away.
 * onViewCreated picks the font family from the dyslexia setting and wires the two buttons to the
 * host's listener, passing true for the disconnect button and false for cancel; neither button
 * dismisses the sheet itself.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutExitQuizBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetExitQuiz : BottomSheetDialogFragment() {
    /**
     * Null until setBottomSheetDismissListener runs; until then clicks on either button do
     * nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null
    private lateinit var binding: LayoutExitQuizBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The behavior is changed in the show listener, once the sheet is shown; the cast throws
        // if the dialog is not a BottomSheetDialog.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog.behavior.isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutExitQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userManager = UserManager.getInstance()
        val isDyslexiaFont = userManager.isDyslexiaFontEnabled(requireContext())

        // Both branches set all four views, so each typeface is chosen here by the setting rather
        // than kept from the layout.
        if (isDyslexiaFont){
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnCancel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }else{
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_medium)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnCancel.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        binding.btnDisconnect.setOnClickListener {
            // The cancel button below passes false for the same callback.
            dismissListener?.onBottomSheetDismissed(true)
        }
        binding.btnCancel.setOnClickListener{
            dismissListener?.onBottomSheetDismissed(false)
        }
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(isBack: Boolean)
    }
}
