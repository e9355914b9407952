/*
 * Completes a signup from an ID token passed in the fragment arguments under "TOKEN". It shows a
 * profile preview taken from that token's claims and asks for three consents. onViewCreated loads
 * the stored user and onboarding data and registers this fragment as the API listener; setupUI
 * then reads the token and wires the controls. Tapping signup checks the three consent flags, and
 * if all are set, posts the course and language ids, the token and any stored auth token. The
 * success callback replaces the stored user and opens HomeActivity, while the error callback
 * restores the button and spinner and shows an alert.
 */
package com.calrolin.quizpatente.fragments.registration

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.auth0.jwt.JWT
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSignupFacebookBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide

class SignupFacebookFragment : Fragment(), RetrofitQuizPatente.OnPostSignupGoogle {

    private lateinit var binding: FragmentSignupFacebookBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var user: User? = null
    private lateinit var userManager: UserManager
    private var onboarding: Onboarding? = null
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Assigned in setupUI; handleConditions and onError both use it, so setupUI must run before
     * either.
     */
    private lateinit var rotation: ObjectAnimator

    /**
     * Stays null when no "TOKEN" argument is given, and then no signup request is sent.
     */
    private var token: String? = null

    /**
     * Consent flags: the check icons toggle them and handleSignup reads them; all start unchecked.
     */
    private var isTermsAccepted = false
    private var isPrivacyAccepted = false
    private var isOver16 = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSignupFacebookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        // May be null; a null user means the signup is posted without an auth token.
        user = userManager.loadUser(requireContext())

        onboardingManager = OnboardingManager.getInstance()
        onboarding = onboardingManager.loadOnboarding(requireContext())

        analyticsManager = AnalyticsManager.getInstance()

        retrofitQuizPatente = RetrofitQuizPatente()
        // Registered before any post so both result callbacks reach this fragment.
        retrofitQuizPatente.setOnPostSignupGoogleListener(this)

        setupUI()
    }

    private fun setupUI() {
        // One full turn per second, repeated until onError ends it.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        arguments?.let {
            // populateUserData runs only inside this block, so the token it unwraps is non-null.
            it.getString("TOKEN")?.let { argToken ->
                token = argToken
                populateUserData()
            }
        }

        binding.backButton.setOnClickListener {
            Helper.back(activity as AppCompatActivity, R.id.fragmentContainerView)
        }

        // Each tap flips the flag and repaints its circle to match; the other two toggles work the
        // same way.
        binding.checkImageView1.setOnClickListener {
            isTermsAccepted = !isTermsAccepted
            updateCheckbox(binding.checkbox1, isTermsAccepted)
        }

        binding.terms.setOnClickListener {
            openWebView("https://www.legal-pages.example/informativa?page=note_legali")
        }

        binding.checkImageView2.setOnClickListener {
            isPrivacyAccepted = !isPrivacyAccepted
            updateCheckbox(binding.checkbox2, isPrivacyAccepted)
        }

        binding.privacyPolicy.setOnClickListener {
            openWebView("https://www.legal-pages.example/informativa?page=privacy")
        }

        binding.checkImageView3.setOnClickListener {
            isOver16 = !isOver16
            updateCheckbox(binding.checkbox3, isOver16)
        }

        binding.btnSignup.setOnClickListener { handleSignup() }
    }

    // Fills the profile preview from the claims of the received ID token
    private fun populateUserData() {
        // Only reads the payload claims; the raw token itself is what gets sent to the server.
        val jwt = JWT.decode(token!!)

        val name = jwt.getClaim("name").asString()
        val email = jwt.getClaim("email").asString()
        val picture = jwt.getClaim("picture").asString()

        Glide.with(requireContext())
            .load(picture)
            .circleCrop()
            .into(binding.userPhoto)

        binding.userEmail.text = email
        // A missing name claim shows as empty text.
        binding.userName.text = name.orEmpty()
    }

    private fun updateCheckbox(checkbox: View, isChecked: Boolean) {
        // Filled circle when checked, outlined circle when not.
        checkbox.setBackgroundResource(
            if (isChecked) R.drawable.background_light_blue_circular
            else R.drawable.background_transparent_stroke_light_blue_circular
        )
    }

    private fun openWebView(url: String) {
        // Skips navigation when detached or after state is saved, since committing a fragment
        // transaction then throws IllegalStateException.
        if (isAdded && !isStateSaved) {
            val bundle = Bundle().apply {
                putString("url", url)
            }
            // Passes only "url", so WebViewFragment keeps its signup button hidden.
            Helper.startFragment(
                requireContext() as AppCompatActivity, WebViewFragment(), R.id.fragmentContainerView, bundle, null, null, true
            )
        }
    }

    private fun handleSignup() {
        // Disabled at once to block repeat taps; each alert path and onError turn it back on.
        binding.btnSignup.isEnabled = false

        val conditionsNotMet = listOf(
            !isTermsAccepted to binding.checkbox1,
            !isPrivacyAccepted to binding.checkbox2,
            !isOver16 to binding.checkbox3
        )

        // Example: terms accepted but privacy and age not gives a count of 2, so the generic alert
        // is shown.
        val unmetCount = conditionsNotMet.count { it.first }

        // Several unchecked boxes get one generic alert; a single one gets a specific alert
        when {
            unmetCount > 1 -> {
                binding.btnSignup.isEnabled = true
                Helper.setupAlert(requireContext(), null, getString(R.string.per_registrarti_devi_spuntare_tutte_le_caselle))
            }
            else -> handleConditions(unmetCount)
        }
    }

    /**
     * unmetCount is 0 or 1 here; 0 means every consent was given.
     */
    private fun handleConditions(unmetCount: Int) {
        if (unmetCount == 1) {
            binding.btnSignup.isEnabled = true
            // With exactly one flag false, exactly one branch matches, so the message names that
            // missing consent.
            val condition = when {
                !isTermsAccepted -> getString(R.string.per_poter_accedere_devi_accettare_termini_e_condizioni)
                !isPrivacyAccepted -> getString(R.string.per_poter_accedere_devi_accettare_privacy_policy)
                !isOver16 -> getString(R.string.per_poter_accedere_devi_confermare_di_avere_16_anni)
                else -> ""
            }
            Helper.setupAlert(requireContext(), null, condition)
            return
        }

        // Reached only when all three consents are given.
        rotation.start()
        binding.spinner.visibility = View.VISIBLE

        // An existing local user passes its auth token along with the signup
        if (user == null) {
            token?.let {
                retrofitQuizPatente.postSignupGoogle(onboarding!!.courseId, onboarding!!.languageId, it,null)
            }
        } else {
            token?.let {
                retrofitQuizPatente.postSignupGoogle(onboarding!!.courseId, onboarding!!.languageId, it, user?.authToken)
            }
        }
    }

    /**
     * Runs on a successful signup; deleting before saving replaces any stored user with the one
     * returned by the server.
     */
    override fun onPostSignupGoogle(user: User) {
        if (isAdded && !isStateSaved && context != null) {
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            Helper.startActivity(requireActivity() as AppCompatActivity, HomeActivity::class.java, R.anim.fade_in, R.anim.fade_out)

            val bundle = Bundle()
            bundle.putString("fb_registration_method", "Google")
            // Logs the completed-registration event after starting the home screen.
            analyticsManager.logFacebookEvent("fb_mobile_complete_registration", bundle)
        }
    }

    override fun onError(error: Throwable) {
        // The spinner and button are restored before the attach check, so the UI resets even when
        // no alert can be shown.
        rotation.end()
        binding.btnSignup.isEnabled = true
        binding.spinner.visibility = View.GONE

        if (!isAdded || context == null) return

        // Code -421 maps to the email-in-use message; any other API code is appended, e.g. -500
        // shows the unknown-error text followed by "(-500)".
        val errorMessage = if (error is ApiException) {
            when (error.errorCode) {
                -421 -> getString(R.string.email_gi_in_uso)
                else -> "${getString(R.string.unknownError)} (${error.errorCode})"
            }
        } else {
            getString(R.string.unknownError)
        }

        Helper.setupAlert(requireContext(), null, errorMessage)
    }
}
