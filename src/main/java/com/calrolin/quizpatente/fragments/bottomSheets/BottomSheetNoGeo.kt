/*
 * Displays a fixed notice in a bottom sheet whose single action closes it. After inflating the
 * layout binding, it picks typefaces for the title, subtitle and button from the user's
 * dyslexia-font setting. It then makes the download button dismiss the sheet with no other effect.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutNoGeoBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetNoGeo : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutNoGeoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutNoGeoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In both branches the subtitle gets the regular weight while the title and button stay
        // bold.
        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        // dismissAllowingStateLoss avoids the exception that plain dismiss throws once the host's
        // state has been saved.
        binding.btnDownload.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
