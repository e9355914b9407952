/*
 * Shows an email signup form and checks the name, email, password and three required checkboxes
 * locally. It then sends a signup request through RetrofitQuizPatente, which reports back to
 * onPostSignup or onError because the fragment registers itself as that listener. onViewCreated
 * wires every click handler and loads the saved onboarding (for course and language ids) and any
 * stored user, whose auth token goes along with the request. The host must call
 * setOnSignupListener and setOnPrivacyListener before the back button is pressed or a signup
 * succeeds, since both fields are lateinit. The signup button stays disabled from a tap until
 * validation fails or the request errors.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSignupEmailBottomSheetBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class SignupEmailBottomSheetFragment : Fragment(), RetrofitQuizPatente.OnPostSignup {

    /**
     * Assigned in onCreateView, so any use before the view exists throws.
     */
    private lateinit var binding: FragmentSignupEmailBottomSheetBinding
    /**
     * Filled from the "section" argument in onViewCreated and stays empty when that argument is
     * absent.
     */
    private var section: String = ""
    /**
     * The four flags start false and flip on each tap, so every required checkbox needs one tap to
     * become accepted.
     */
    private var isPasswordVisible = false
    private var isTermsAccepted = false
    private var isPrivacyAccepted = false
    private var isOver16 = false
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var onboarding: Onboarding
    private lateinit var onboardingManager: OnboardingManager
    /**
     * Null when no user is stored, in which case the signup request gets a null auth token.
     */
    private var user: User? = null
    private lateinit var userManager: UserManager
    /**
     * Has no default, so pressing back before setOnSignupListener is called throws.
     */
    private lateinit var signupListener: OnSignupListener
    private lateinit var privacyListener: OnPrivacyListener
    private var webViewListener: OnWebViewListener? = null

    private val analyticsManager = AnalyticsManager.getInstance()

    companion object {
        // Stores the section under the "section" key, which onViewCreated reads back.
        fun newInstance(section: String): SignupEmailBottomSheetFragment {
            val fragment = SignupEmailBottomSheetFragment()
            val args = Bundle()
            args.putString("section", section)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentSignupEmailBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString("section")?.let {
            section = it
        }

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostSignupListener(this)

        onboardingManager = OnboardingManager.getInstance()
        // The !! throws if loadOnboarding returns null, so onboarding data must be saved before
        // this fragment is shown.
        onboarding = onboardingManager.loadOnboarding(requireContext())!!
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        binding.backButton.setOnClickListener {
            signupListener.onSignupListener()
        }

        binding.btnSeePass.setOnClickListener {
            // Example: starting hidden, one tap sets the flag true, shows the text as a visible
            // password and switches the icon to eye-off.
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                binding.passEditText.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.btnSeePass.setImageResource(R.drawable.icon_eye_off)
            } else {
                binding.passEditText.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.btnSeePass.setImageResource(R.drawable.icon_eye)
            }
            // Moves the cursor back to the end of the text after the input type changes.
            binding.passEditText.setSelection(binding.passEditText.text.length)
        }

        // Each tap flips the flag and swaps the circle background, and the tick is shown only
        // while the flag is true.
        binding.checkImageView1.setOnClickListener {
            isTermsAccepted = !isTermsAccepted
            if (isTermsAccepted) {
                binding.checkbox1.setBackgroundResource(R.drawable.background_light_blue_circular)
                binding.tick1.visibility = View.VISIBLE
            } else {
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
                binding.tick1.visibility = View.GONE
            }
        }

        binding.terms.setOnClickListener {
            val url = "https://www.signup-host.example/informativa?page=note_legali"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        binding.checkImageView2.setOnClickListener {
            isPrivacyAccepted = !isPrivacyAccepted
            if (isPrivacyAccepted) {
                binding.checkbox2.setBackgroundResource(R.drawable.background_light_blue_circular)
                binding.tick2.visibility = View.VISIBLE
            } else {
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
                binding.tick2.visibility = View.GONE
            }
        }

        binding.checkImageView3.setOnClickListener {
            isOver16 = !isOver16
            // Unlike the first two boxes, this one has no tick view and changes only its
            // background.
            if (isOver16) {
                binding.checkbox3.setBackgroundResource(R.drawable.background_light_blue_circular)
            } else {
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
            }
        }

        binding.privacyPolicy.setOnClickListener {
            val url = "https://www.signup-host.example/informativa?page=privacy"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }

        // Built once and reused across taps: one full turn per second, repeating until stopped,
        // and started only when a request is sent.
        val animation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f)
        animation.duration = 1000
        animation.repeatCount = ObjectAnimator.INFINITE
        animation.interpolator = LinearInterpolator()

        binding.btnSignup.setOnClickListener {
            // Disabled first so repeated taps cannot send a second request, and every early return
            // below enables it again.
            binding.btnSignup.isEnabled = false

            // Inputs are trimmed, so "  Al " becomes "Al" and fails the three-character name
            // check.
            val name = binding.nameEditText.text.toString().trim()
            val email = binding.emailEditText.text.toString().trim()
            val pass = binding.passEditText.text.toString().trim()

            if (name.length < 3) {
                binding.btnSignup.isEnabled = true
                setupAlert(getString(R.string.login_error_name_not_valid))
                return@setOnClickListener
            }

            // Patterns.EMAIL_ADDRESS has to match the whole trimmed string.
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.btnSignup.isEnabled = true
                setupAlert(getString(R.string.login_error_email_not_valid))
                return@setOnClickListener
            }

            // At least 8 characters after trimming, and this trimmed value is also the one that
            // gets hashed.
            if (pass.isEmpty() || pass.length < 8) {
                binding.btnSignup.isEnabled = true
                setupAlert(getString(R.string.login_error_pass_not_valid))
                return@setOnClickListener
            }

            // Number of required checkboxes left unchecked
            var count = 0

            // Every unchecked box is outlined red before the count is evaluated, so the user sees
            // all missing boxes at once.
            if (!isTermsAccepted) {
                count++
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
            }

            if (!isPrivacyAccepted) {
                count++
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
            }

            if (!isOver16) {
                count++
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
            }

            // Example: terms checked but privacy and age unchecked gives count 2 and one generic
            // alert. With a single unchecked box, its specific message is shown, checked in the
            // order terms, privacy, age.
            if (count > 1) {
                binding.btnSignup.isEnabled = true
                setupAlert("Per registrarti devi spuntare tutte le caselle.")
            } else if (count == 1) {
                binding.btnSignup.isEnabled = true
                if (!isTermsAccepted) {
                    binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                    setupAlert("Per poter accedere devi accettare Termini e Condizioni")
                } else if (!isPrivacyAccepted) {
                    binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                    setupAlert("Per poter accedere devi accettare Privacy Policy")
                } else if (!isOver16) {
                    binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                    setupAlert("Per poter accedere devi confermare di avere 16 anni")
                }
            } else {
                // All checks passed: the keyboard is hidden and the spinner is shown, while the
                // button stays disabled unless onError runs.
                Helper.hideKeyboard(requireContext(), binding.root.windowToken)
                Glide.with(this).load(R.drawable.spinner).into(binding.spinner)
                binding.spinner.visibility = View.VISIBLE

                animation.start()

                analyticsManager.logEvent("signup__with_email")

                val courseId = onboarding.courseId
                val languageId = onboarding.languageId

                // The password is sent hashed
                val hashedPass = Helper.encryptToSHA512(pass)

                // The stored user's auth token is sent when there is one, otherwise null.
                retrofitQuizPatente.postSignup(name, email, courseId, languageId, hashedPass, user?.authToken)
            }
        }

        // When the dyslexia font setting is on, the bold easy-reading font is applied to the
        // title, inputs, button and link texts.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.nameEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signupTermsAcceptation.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.terms.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.emailEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.passEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.privacyPolicy.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signupTermsAcceptation.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * Builds a new dialog on each call, and an empty message falls back to a default prompt.
     */
    private fun setupAlert(errorMessage: String) {
        val errorDialog = Dialog(requireContext())
        errorDialog.setContentView(R.layout.layout_form_error)

        val okButton = errorDialog.findViewById<RelativeLayout>(R.id.btn)
        val subtitle = errorDialog.findViewById<TextView>(R.id.errorsSubtitle)

        if (errorMessage == "") {
            subtitle.text = "Compila il form"
        } else {
            subtitle.text = errorMessage
        }

        okButton.setOnClickListener {
            errorDialog.dismiss()
        }
        errorDialog.show()
    }

    /**
     * Called by RetrofitQuizPatente after a successful signup, since onViewCreated registered this
     * fragment as its listener.
     */
    override fun onPostSignup(user: User) {
        context?.getSharedPreferences(
            "SchoolBannerPreferences", Context.MODE_PRIVATE
        )
            ?.edit()
            ?.putBoolean("isAdToShow", true)
            ?.apply()

        // Logged whether or not the fragment is still attached.
        analyticsManager.logEvent("drawer_signup")

        // Saving the user and calling privacyListener need an attached fragment. The analytics
        // call above runs before this check, and the preference is written only when a context
        // is available.
        if (isAdded && activity != null && context != null) {
            userManager.saveUser(requireContext(), user)
            // Reloads the user from storage instead of keeping the passed object, so the field
            // reflects what was saved.
            this.user = userManager.loadUser(requireContext())

            analyticsManager.logEvent("signup__success")
            // The !! throws if the returned user has no auth token, and URL encoding keeps the
            // token valid inside the query string.
            val url = "https://www.signup-host.example/privacy-manager/hashed-token?authToken=${
                URLEncoder.encode(
                    user.authToken!!,
                    StandardCharsets.UTF_8.toString()
                )
            }"
            // The host gets the built URL, and the spinner is hidden afterwards, but the signup
            // button stays disabled.
            privacyListener.onPrivacyListener(url)
            binding.spinner.visibility = View.GONE
        }

        // The Facebook registration event is sent even when the fragment is detached.
        val parameters = Bundle().apply {
            putString(
                "fb_registration_method",
                "Email"
            )
        }
        analyticsManager.logFacebookEvent(
            "fb_mobile_complete_registration",
            parameters
        )
    }

    /**
     * For every error the spinner is hidden and the button re-enabled, but only an ApiException is
     * logged and shown to the user.
     */
    override fun onError(error: Throwable) {
        binding.spinner.visibility = View.GONE
        binding.btnSignup.isEnabled = true

        if (error is ApiException) {
            analyticsManager.logEvent("signup__error", mapOf(
                "error" to error.errorMessage
            ))

            // Showing an alert needs a context, so a detached fragment stops here after logging.
            if (!isAdded) return

            // errorCode -421 gets a fixed message, and any other code gets the generic
            // unknown-error string.
            if (error.errorCode == -421) {
                Helper.setupAlert(
                    requireContext(),
                    null,
                    "Email già in uso. Scegli un account diverso."
                )
            } else {
                Helper.setupAlert(
                    requireContext(),
                    null,
                    getString(R.string.unknownError)
                )
            }
        }
    }

    fun setOnSignupListener(onSignupListener: OnSignupListener) {
        this.signupListener = onSignupListener
    }

    fun setOnPrivacyListener(onPrivacyListener: OnPrivacyListener) {
        this.privacyListener = onPrivacyListener
    }

    /**
     * Nullable, so hosts may leave it unset.
     */
    fun setOnWebViewListener(onWebViewListener: OnWebViewListener) {
        this.webViewListener = onWebViewListener
    }

    /**
     * Invoked by the back button.
     */
    interface OnSignupListener {
        fun onSignupListener()
    }

    /**
     * Receives the URL built from the new user's token after a successful signup.
     */
    interface OnPrivacyListener {
        fun onPrivacyListener(url: String)
    }

    interface OnWebViewListener {
        fun onWebViewListener(url: String, type: String)
    }
}
