/*
 * Handles the password-recovery screen: the user enters an email and the fragment asks the server
 * to reset that account's password. onViewCreated builds the API client and registers this
 * fragment as its listener, so the two callbacks below receive the outcome. On success the
 * fragment opens RecoverSuccessFragment with the server's reply. On error it shows a fixed
 * message.
 */
package com.calrolin.quizpatente.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPassRecoverBinding
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper

class PassRecoverFragment : Fragment(), RetrofitQuizPatente.OnPostResetPassword {

    private lateinit var binding: FragmentPassRecoverBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPassRecoverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both objects are created here, after the view exists, because they need the activity.
        // Each new view gets a fresh client.
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        // The listener must be set before a click can send a request, or the reply would have no
        // one to receive it.
        retrofitQuizPatente.setOnPostResetPasswordListener(this)

        binding.backButton.setOnClickListener {
            Helper.back(requireContext() as AppCompatActivity, R.id.fragmentContainerView)
        }

        binding.btnReset.setOnClickListener {
            // Spaces around the address are removed; the rest of the text is posted unchanged.
            val enteredEmail = binding.emailEditText.text.toString().trim()

            retrofitQuizPatente.postResetPassword(enteredEmail)
        }
    }

    override fun onPostResetPassword(resetData: ResetPasswordData) {
        // The reply arrives asynchronously and may come after the fragment was detached or its
        // state saved. In that case requireContext would throw or the transaction could not be
        // committed, so the navigation is skipped.
        if (isAdded && activity != null && context != null) {
            if (isAdded && !isStateSaved) {
                if (context != null) {
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        RecoverSuccessFragment(resetData),
                        R.id.fragmentContainerView,
                        null,
                        null,
                        null,
                        true
                    )
                }
            }
        }
    }

    /**
     * Any failure, whatever its cause, shows this same message.
     */
    override fun onError(error: Throwable) {
        customMessage.showMessage("L'utente non esiste", null, "Error")
    }
}
