/*
 * Shows the confirmation after a reset request, built from the ResetPasswordData passed to the
 * constructor. The back button returns to LoginFragment. A social-login notice is shown only when
 * the data marks the user as registered via social.
 */
package com.calrolin.quizpatente.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentRecoverSuccessBinding
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.utils.Helper

/**
 * The default value gives a no-argument constructor. If the system recreates the fragment,
 * resetPasswordData is this default object, not the one passed in.
 */
class RecoverSuccessFragment(val resetPasswordData: ResetPasswordData = ResetPasswordData()) : Fragment() {

    private lateinit var binding: FragmentRecoverSuccessBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecoverSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            // This guard keeps the transaction from running after the fragment is detached or its
            // state is saved.
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    LoginFragment(),
                    R.id.fragmentContainerView,
                    null,
                    null,
                    null,
                    true
                )
            }
        }

        // Only an explicit true shows the notice. Any other value hides the view.
        if (resetPasswordData.userRegisteredViaSocial == true) {
            binding.resetPassSocial.text = getString(R.string.pass_reset_socials, resetPasswordData.getSocialsString())
        } else {
            binding.resetPassSocial.visibility = View.GONE
        }
    }
}
