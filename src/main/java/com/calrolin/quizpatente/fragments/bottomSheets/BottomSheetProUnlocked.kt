/*
 * Bottom sheet whose layout is inflated in onCreateView and adjusted in onViewCreated.
 * onViewCreated relies on binding having been set first, because the lateinit field throws if read
 * earlier. When the stored preference enables the dyslexia font, two labels switch to the bold
 * reading font.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutProUnlockedBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shown once a purchase has been verified: tells the user that Pro is unlocked. The button only
 * closes the sheet.
 */
class BottomSheetProUnlocked : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutProUnlockedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment adds the returned root itself.
        binding = LayoutProUnlockedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        binding.btnLogin.setOnClickListener {
            // Dismisses even after the host state is saved, where plain dismiss would throw
            // IllegalStateException.
            dismissAllowingStateLoss()
        }
    }
}
