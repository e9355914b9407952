/*
 * Shows an account bottom sheet whose texts and buttons use either the easy_reading or the outfit
 * fonts, depending on the dyslexia preference stored by UserManager. btnLogout only reports to the
 * listener set through setBottomSheetDismissListener and leaves the sheet open. btnDelete just
 * closes the sheet. No network call or user data is involved here.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutDeleteAccountBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetDeleteAccount : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutDeleteAccountBinding
    /**
     * Optional; if it is never set, btnLogout clicks do nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutDeleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLogout.setOnClickListener {
            // The sheet stays open; closing it or doing anything further is up to the listener.
            dismissListener?.onBottomSheetDismissed()
        }

        binding.btnDelete.setOnClickListener {
            // Closes the sheet without notifying the listener.
            this.dismiss()
        }

        val userManager: UserManager = UserManager.getInstance()
        // Every labelled view gets a bold or regular face from the same family, so a view added to
        // the layout needs a line in both branches to match.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(),R.font.easy_reading)
            binding.subtitleDev.typeface = ResourcesCompat.getFont(requireContext(),R.font.easy_reading_bold)
            binding.subtitleAccount.typeface = ResourcesCompat.getFont(requireContext(),R.font.easy_reading)
            binding.subtitle2.typeface = ResourcesCompat.getFont(requireContext(),R.font.easy_reading)
            binding.subtitle3.typeface = ResourcesCompat.getFont(requireContext(),R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(),R.font.outfit_regular)
            binding.subtitleDev.typeface = ResourcesCompat.getFont(requireContext(),R.font.outfit_bold)
            binding.subtitleAccount.typeface = ResourcesCompat.getFont(requireContext(),R.font.outfit_regular)
            binding.subtitle2.typeface = ResourcesCompat.getFont(requireContext(),R.font.outfit_regular)
            binding.subtitle3.typeface = ResourcesCompat.getFont(requireContext(),R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    /**
     * Set this before the user can press btnLogout so the click has a receiver; a later call
     * replaces the earlier listener.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }
}
