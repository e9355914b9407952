/*
 * Shows an informational bottom sheet whose text fonts follow the user's dyslexia setting. Both
 * its close and download buttons only dismiss the sheet, so nothing else happens on either tap.
 * The layout is inflated in onCreateView and configured in onViewCreated.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutDownloadBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetDownload : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutDownloadBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutDownloadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each branch sets the title, subtitle and button label, using bold faces for the title
        // and button and a regular face for the subtitle.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.subtitle.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading
            )
            binding.btn.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
        } else {
            binding.title.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
            binding.subtitle.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_regular
            )
            binding.btn.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.outfit_bold
            )
        }

        // The close and download buttons behave the same: each only closes the sheet.
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnDownload.setOnClickListener {
            dismiss()
        }
    }

}
