/*
 * Shows the result screen after a password-reset request and lets the user go back to login. The
 * host must call setResetPasswordData and setOnLoginListener before the view is created, since
 * onViewCreated reads the data and the back button uses the listener. If the data says the account
 * was registered through social providers, a message naming them is shown, and otherwise that text
 * is hidden.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentRecoverSuccessBottomSheetBinding
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.utils.managers.UserManager

class RecoverSuccessBottomSheetFragment : Fragment() {

    private lateinit var binding: FragmentRecoverSuccessBottomSheetBinding
    private lateinit var loginListener : OnLoginListener
    /**
     * Lateinit and read in onViewCreated, so it must be set before the fragment is shown.
     */
    private lateinit var resetPasswordData : ResetPasswordData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecoverSuccessBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            loginListener.onLoginListener()
        }

        // Only the dyslexia case overrides fonts, so in the other case these views keep the fonts
        // from the layout.
        val isDyslexiaFont = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())

        if (isDyslexiaFont) {
            binding.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.tvOrWithEmail.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.resetPassSocial.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        // The comparison with true treats a null flag like false, so the social message is then
        // hidden.
        if (resetPasswordData.userRegisteredViaSocial == true) {
            binding.resetPassSocial.text = getString(R.string.pass_reset_socials, resetPasswordData.getSocialsString())
        } else {
            binding.resetPassSocial.visibility = View.GONE
        }

    }

    fun setOnLoginListener(onLoginListener: OnLoginListener) {
        this.loginListener = onLoginListener
    }

    fun setResetPasswordData(resetPasswordData: ResetPasswordData) {
        this.resetPasswordData = resetPasswordData
    }


    interface OnLoginListener {
        fun onLoginListener()
    }
}
