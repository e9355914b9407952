/*
 * Shows a password-recovery screen that sends the entered email to a reset endpoint through
 * RetrofitQuizPatente, with this fragment registered as the result callback. A successful result
 * goes to passSuccessListener and a failure shows an alert, while the back button hands control to
 * loginListener. Both listeners are lateinit, so their setters must be called before a reset
 * succeeds or back is tapped, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPassRecoverBottomSheetBinding
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager

class PassRecoverBottomSheetFragment : Fragment(), RetrofitQuizPatente.OnPostResetPassword {
    private lateinit var binding: FragmentPassRecoverBottomSheetBinding
    private lateinit var loginListener: OnLoginListener
    private lateinit var passSuccessListener: OnPassSuccessListener
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPassRecoverBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new client is created on each view creation, and this fragment is set as its reset
        // callback.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostResetPasswordListener(this)

        binding.backButton.setOnClickListener {
            loginListener.onLoginListener()

        }

        binding.btnReset.setOnClickListener {
            // Only surrounding whitespace is removed; an empty email is still sent, since nothing
            // here checks it.
            val email = binding.emailEditText.text.toString().trim()
            retrofitQuizPatente.postResetPassword(email)
        }

        // When the user setting is on, the title, button label, subtitle and email field all
        // switch to the same bold reading font.
        if (UserManager.instance.isDyslexiaFontEnabled(requireContext())) {
            binding.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnResetText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.tvOrWithEmail.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.emailEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)


        }
    }

    override fun onPostResetPassword(resetData: ResetPasswordData) {
        // The result can arrive after the fragment is detached, so it is forwarded only while the
        // fragment is still attached.
        if (isAdded && activity != null && context != null) {
            passSuccessListener.onPassSuccessListener(resetData)
        }
    }

    override fun onError(error: Throwable) {
        // The request may fail after the fragment has been detached
        val context = context ?: return
        // Every failure shows the same message, whatever the cause of the error.
        Helper.setupAlert(context, null, "L'utente non esiste")
    }

    /**
     * Must be called before the back button is used, since loginListener is lateinit.
     */
    fun setOnLoginListener(onLoginListener: OnLoginListener) {
        this.loginListener = onLoginListener
    }

    fun setOnPassSuccessListener(onPassSuccessListener: OnPassSuccessListener) {
        this.passSuccessListener = onPassSuccessListener
    }

    interface OnLoginListener {
        fun onLoginListener()
    }

    interface OnPassSuccessListener {
        fun onPassSuccessListener(resetData: ResetPasswordData)
    }
}
