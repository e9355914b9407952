/*
 * Shows a bottom sheet that asks the user to confirm logout. onViewCreated picks the fonts from
 * the dyslexia preference and wires both buttons. Confirming shows the progress bar and notifies
 * the listener, while cancelling dismisses the sheet. The sheet never closes itself after
 * confirming, and the listener must be set beforehand or confirming only shows the progress bar.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutLogoutBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetLogout : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutLogoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = LayoutLogoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created; a preference change affects only sheets opened
        // afterwards.
        val isDyslexiaFont = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())

        if(isDyslexiaFont) {
            binding.titleLogout.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitleLogout.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btnLogoutText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnDeleteLogout.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.titleLogout.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitleLogout.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btnLogoutText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnDeleteLogout.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        binding.btnLogout.setOnClickListener {
            // The sheet is not dismissed here, and nothing in this class hides the progress bar
            // again.
            binding.progressBar.visibility = View.VISIBLE
            bottomSheetDismissListener?.onBottomSheetDismissed()
        }

        binding.btnDeleteLogout.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Called when logout is confirmed, not when the sheet is dismissed; dismissing through the
     * cancel button does not notify it.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    /**
     * Stays null until setBottomSheetDismissListener is called, and the confirm handler uses a
     * safe call, so an unset listener means no logout happens.
     */
    private var bottomSheetDismissListener: BottomSheetDismissListener? = null

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.bottomSheetDismissListener = listener
    }
}
