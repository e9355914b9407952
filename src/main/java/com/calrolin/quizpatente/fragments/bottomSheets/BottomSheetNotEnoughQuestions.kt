/*
 * A bottom sheet that only informs the user: its OK button dismisses it. When the dyslexia flag is
 * set, its title, subtitle and button switch to the bold easy-reading font.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutNotEnoughQuestionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetNotEnoughQuestions : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutNotEnoughQuestionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the dialog fragment attaches the returned root view
        // itself.
        binding = LayoutNotEnoughQuestionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup the font
        val sharedPreferencesFont = requireActivity().getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
        // The flag is read straight from the "sharedPrefsFont" preferences under "isFontDyslexia",
        // not through UserManager. A missing key counts as false and leaves the layout's fonts
        // untouched.
        val isDyslexicFont = sharedPreferencesFont.getBoolean("isFontDyslexia", false)

        if (isDyslexicFont) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        binding.btnOk.setOnClickListener {
            // Nothing is navigated or returned here, so closing the sheet just reveals the screen
            // that showed it.
            dismiss()
        }
    }
}
