/*
 * Runs sign-up with email and password. The user enters a name, an email and a password, ticks
 * three consent boxes and taps the signup button. Its click handler checks the input in a fixed
 * order, then sends the request through RetrofitQuizPatente with the course and language from the
 * stored onboarding. The fragment registers itself as that client's listener, so results arrive in
 * onPostSignupWithoutMergeToken or onError. On success the user is saved and a privacy bottom
 * sheet opens, and dismissing it starts HomeActivity. The button stays disabled while a request is
 * pending.
 */
package com.calrolin.quizpatente.fragments.registration

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSignupEmailBinding
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetPrivacy
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SignupEmailFragment : Fragment(), RetrofitQuizPatente.OnPostSignupWithoutMergeToken {

    private lateinit var binding: FragmentSignupEmailBinding
    private lateinit var customMessage: CustomMessageView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var onboarding: Onboarding
    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * These four flags all start false and are flipped only by their click listeners, so each
     * consent box needs an odd number of taps to count as ticked.
     */
    private var isPasswordVisible: Boolean = false
    private var isTermsAccepted: Boolean = false
    private var isPrivacyAccepted: Boolean = false
    private var isOver16: Boolean = false
    /**
     * Built in onViewCreated and stopped in onError, so onError relies on onViewCreated having
     * already run.
     */
    private lateinit var rotation: ObjectAnimator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignupEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init
        analyticsManager = AnalyticsManager.getInstance()
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registering the listener before any click can send a request means every signup result
        // is routed back to this fragment.
        retrofitQuizPatente.setOnPostSignupWithoutMergeTokenListener(this)
        onboardingManager = OnboardingManager.getInstance()
        // The non-null assertion requires a saved onboarding record, because a null from
        // loadOnboarding throws here. Its courseId and languageId are later sent with the signup.
        onboarding = onboardingManager.loadOnboarding(requireContext())!!
        userManager = UserManager.getInstance()
        // This holds whatever user is already stored and is replaced after a successful signup.
        user = userManager.loadUser(requireContext())

        binding.backButton.setOnClickListener {
            Helper.back(
                requireContext() as AppCompatActivity,
                R.id.fragmentContainerView
            )
        }

        binding.btnSeePass.setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            if (isPasswordVisible) {
                binding.passEditText.inputType =
                    android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
                binding.btnSeePass.setImageResource(R.drawable.icon_eye_off)
            } else {
                binding.passEditText.inputType =
                    android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
                binding.btnSeePass.setImageResource(R.drawable.icon_eye)
            }
            // Swapping inputType can reset the cursor, so this moves it to the end of the current
            // text, for example to index 8 for an eight-character password.
            binding.passEditText.setSelection(binding.passEditText.text.length)
        }

        binding.checkImageView1.setOnClickListener {
            isTermsAccepted = !isTermsAccepted
            if (isTermsAccepted) {
                binding.checkbox1.setBackgroundResource(R.drawable.background_light_blue_circular)
            } else {
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
            }
        }
        binding.terms.setOnClickListener {
            // Navigation happens only while the fragment is attached and its state is not yet
            // saved, so no fragment transaction is started after onSaveInstanceState.
            if(isAdded && !isStateSaved && context != null) {
                val arguments = Bundle()
                arguments.putString("url", "https://www.signup-app.example/informativa?page=note_legali")
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    WebViewFragment(),
                    R.id.fragmentContainerView,
                    arguments,
                    null,
                    null,
                    true
                )
            }
        }
        binding.checkImageView2.setOnClickListener {
            isPrivacyAccepted = !isPrivacyAccepted
            if (isPrivacyAccepted) {
                binding.checkbox2.setBackgroundResource(R.drawable.background_light_blue_circular)
            } else {
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
            }
        }
        binding.checkImageView3.setOnClickListener {
            isOver16 = !isOver16
            if (isOver16) {
                binding.checkbox3.setBackgroundResource(R.drawable.background_light_blue_circular)
            } else {
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
            }
        }
        binding.privacyPolicy.setOnClickListener {
            if(isAdded && !isStateSaved && context != null) {
                val arguments = Bundle()
                arguments.putString("url", "https://www.signup-app.example/informativa?page=privacy")
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    WebViewFragment(),
                    R.id.fragmentContainerView,
                    arguments,
                    null,
                    null,
                    true
                )
            }
        }

        // Rotation
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f)
        rotation.duration = 1000
        rotation.repeatCount = Animation.INFINITE
        rotation.interpolator = LinearInterpolator()

        binding.btnSignup.setOnClickListener {

            // The button is disabled first so repeated taps cannot send two requests. Each early
            // return below re-enables it.
            binding.btnSignup.isEnabled = false

            val name: String = binding.nameEditText.text.toString().trim()
            val email: String = binding.emailEditText.text.toString().trim()
            // The password is trimmed like the other fields, so leading and trailing spaces do not
            // count toward the eight-character minimum.
            val password: String = binding.passEditText.text.toString().trim()

            // The checks run as name, then email, then password, and only the first failure shows
            // a message. For example, "Al" has length 2 and stops here even if the email is also
            // invalid.
            if (name.length < 3) {
                binding.btnSignup.isEnabled = true
                customMessage.showMessage(R.string.login_error_name_not_valid, null, "Alert")
                return@setOnClickListener
            }

            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.btnSignup.isEnabled = true
                customMessage.showMessage(R.string.login_error_email_not_valid, null, "Alert")
                return@setOnClickListener
            }

            // A password of 7 characters after trimming is rejected here, and one of 8 characters
            // moves on to the consent checks.
            if (password.isEmpty() || password.length < 8) {
                binding.btnSignup.isEnabled = true
                customMessage.showMessage(R.string.login_error_pass_form_error, null, "Alert")
                return@setOnClickListener
            }

            // Verifica accettazione termini, privacy e età
            var counterError = 0
            // Each unticked box is turned red and counted before any message is chosen. A later
            // tap on that box replaces the red outline with the ticked or unticked style.
            if (!isTermsAccepted) {
                counterError += 1
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
            }

            if (!isPrivacyAccepted) {
                counterError += 1
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
            }

            if (!isOver16) {
                counterError += 1
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
            }

            when {
                // With two or three boxes unticked, for example terms and privacy both missing
                // (counter 2), one generic message asks for all boxes.
                counterError > 1 -> {
                    binding.btnSignup.isEnabled = true
                    customMessage.showMessage(getString(R.string.per_registrarti_devi_spuntare_tutte_le_caselle), null, "Alert")
                }
                // With exactly one box unticked, the if-chain finds it and shows the message for
                // that box. The red outline set above is applied again here.
                counterError == 1 -> {
                    binding.btnSignup.isEnabled = true
                    if (!isTermsAccepted) {
                        binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                        customMessage.showMessage(getString(R.string.per_poter_accedere_devi_accettare_termini_e_condizioni), null, "Alert")
                    } else if (!isPrivacyAccepted) {
                        binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                        customMessage.showMessage(getString(R.string.per_poter_accedere_devi_accettare_privacy_policy), null, "Alert")
                    } else if (!isOver16) {
                        binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                        customMessage.showMessage(getString(R.string.per_poter_accedere_devi_confermare_di_avere_16_anni), null, "Alert")
                    }
                }
                else -> {

                    // This branch means the counter is 0 and all three boxes are ticked. The
                    // button stays disabled until onPostSignupWithoutMergeToken or onError
                    // responds.
                    Helper.hideKeyboard(requireContext(), binding.root.windowToken)

                    // Glide loads the spinner drawable into the view with no transformations
                    // applied and caches it on disk, then the view is made visible and the
                    // rotation starts.
                    Glide.with(this)
                        .load(R.drawable.spinner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(binding.spinner)
                    binding.spinner.visibility = View.VISIBLE
                    rotation.start()

                    // This event is logged before the request is sent, so it records every attempt
                    // whatever the outcome.
                    analyticsManager.logEvent("signup__with_email")

                    // Registrazione email e password
                    retrofitQuizPatente.postSignupWithoutMergeToken(
                        name,
                        email,
                        onboarding.courseId,
                        onboarding.languageId,
                        Helper.encryptToSHA512(password)
                    )
                }
            }
        }
    }

    /**
     * All of this work, including saving the user, is skipped if the fragment is no longer
     * attached when the response arrives.
     */
    override fun onPostSignupWithoutMergeToken(user: User) {

        if (isAdded && activity != null && context != null) {
            val params = Bundle()
            params.putString("fb_registration_method", "Email")
            // This Facebook event tags the registration method as email through its parameter
            // bundle.
            analyticsManager.logFacebookEvent("fb_mobile_complete_registration", params)

            userManager.saveUser(requireContext(), user)
            // The user is read back from UserManager instead of keeping the argument, so the field
            // holds what was actually stored.
            this.user = userManager.loadUser(requireContext())

            analyticsManager.logEvent("signup__success")

            showDialogPrivacy()
        }
    }

    /**
     * Moving on to HomeActivity waits until the privacy sheet is dismissed, not until signup
     * succeeds.
     */
    private fun showDialogPrivacy() {
        val fragment = BottomSheetPrivacy()
        fragment.setBottomSheetDismissListener(object : BottomSheetPrivacy.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                fragment.dismiss()
                // The same attachment and saved-state guard as the link listeners applies before
                // starting HomeActivity. The sheet is dismissed first either way.
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startActivity(
                        requireActivity() as AppCompatActivity,
                        HomeActivity::class.java,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }
            }
        })
        // Showing the sheet through childFragmentManager ties it to this fragment's lifecycle
        // instead of the activity's.
        fragment.show(childFragmentManager, fragment.tag)
    }

    /**
     * Any failure resets the button and spinner. Only an ApiException also logs the error; other
     * throwables show the generic message.
     */
    override fun onError(error: Throwable) {

        binding.btnSignup.isEnabled = true

        // end() stops the infinite rotation, and the spinner is then hidden so the form is usable
        // again.
        rotation.end()
        binding.spinner.visibility = View.GONE

        if (error is ApiException) {

            // The server's errorMessage travels with the analytics event under the key "error".
            analyticsManager.logEvent("signup__error",
                mapOf("error" to error.errorMessage)
            )

            // Error code -421 gets its own fixed message with no error code passed. This branch
            // runs without the isAdded check that the other two message paths use.
            if (error.errorCode == -421) {
                customMessage.showMessage("Email già in uso. Scegli un account diverso.", null, "Error")
            } else if (isAdded) {
                // For any other ApiException code, the generic message is shown with the error
                // code passed alongside it.
                customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
        } else if (isAdded) {
            customMessage.showMessage(getString(R.string.unknownError), null, "Error")
        }
    }
}
