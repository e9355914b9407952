/*
 * Shows a Google sign-up screen: it reads the name, email and picture from a passed ID token (a
 * JWT), asks for three consent toggles, then posts the signup through RetrofitQuizPatente.
 * newInstance stores the token and section in the arguments. onViewCreated reads them, loads the
 * stored user and onboarding, registers this fragment as the Retrofit listener and wires the click
 * handlers. A signup tap checks the three flags, shows a spinner and calls postSignupGoogle. The
 * result returns through onPostSignupGoogle, which replaces the stored user and asks the host to
 * dismiss, or through onError, which restores the button.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.auth0.jwt.JWT
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutSignupGoogleBinding
import com.calrolin.quizpatente.fragments.registration.WebViewFragment
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide

/**
 * Serves as its own RetrofitQuizPatente.OnPostSignupGoogle, so the network client calls back into
 * this fragment. The empty constructor lets the framework recreate it, and all input comes from
 * the arguments.
 */
class BottomSheetGoogleSignupFragment() : Fragment(), RetrofitQuizPatente.OnPostSignupGoogle {

    private lateinit var binding: LayoutSignupGoogleBinding
    /**
     * Used only after a successful signup. It is lateinit, so setOnDismissListener must be called
     * before that callback, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var dismissListener: OnDismissListener
    /**
     * Nullable, so a back tap before setBottomSheetDismissListener does nothing.
     */
    private var backListener: BottomSheetDismissListener? = null
    /**
     * The raw ID token from the arguments; it is decoded locally for display and sent unchanged in
     * the signup request.
     */
    private var token: String? = null
    /**
     * The three consent flags start false on each new view and flip on each tap of their icon; the
     * request is sent only when all three are true.
     */
    private var isTermsAccepted = false
    private var isPrivacyAccepted = false
    private var isOver16 = false
    /**
     * The user already stored on the device, if any. When present, its authToken goes with the
     * signup request; otherwise null is sent.
     */
    private var user: User? = null
    private lateinit var userManager: UserManager
    private var onboarding: Onboarding? = null
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var rotation: ObjectAnimator
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Empty string when no section argument was given; it becomes the section value of the signup
     * analytics event.
     */
    private lateinit var section: String

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    interface OnDismissListener {
        fun onDismissListener()
    }

    companion object {
        /**
         * section may be null; the Bundle stores the null and onViewCreated turns it into an empty
         * string. The keys must match those read in onViewCreated.
         */
        fun newInstance(token: String, section: String?): BottomSheetGoogleSignupFragment {
            val fragment = BottomSheetGoogleSignupFragment()
            val args = Bundle()
            args.putString("TOKEN", token)
            args.putString("section", section)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutSignupGoogleBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsManager = AnalyticsManager.getInstance()

        section = arguments?.getString("section") ?: ""
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        onboardingManager = OnboardingManager.getInstance()
        // requireContext has just succeeded, so context is non-null here and the let runs.
        context?.let { onboarding = onboardingManager.loadOnboarding(it) }

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostSignupGoogleListener(this)

        // One full turn per second, repeated with constant speed until end() is called in onError.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        // populateUserData runs only when a token argument exists; without one the header stays
        // empty and a signup tap sends no request.
        arguments?.let {
            it.getString("TOKEN")?.let {token ->
                this.token = token
                populateUserData()
            }
        }

        binding.backButton.setOnClickListener {
            backListener?.onBottomSheetDismissed()
        }

        // Each tap toggles the flag and draws the circle filled or outlined. This replaces any red
        // outline that a failed signup check left behind.
        binding.checkImageView1.setOnClickListener {
            isTermsAccepted = !isTermsAccepted

            if (isTermsAccepted) {
                binding.checkbox1.setBackgroundResource(R.drawable.background_light_blue_circular)
            } else {
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
            }
        }

        binding.terms.setOnClickListener {
            // Guards the fragment transaction, since committing after the state is saved or while
            // detached would throw.
            if (isAdded && !isStateSaved) {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "https://www.signup-portal.example/informativa?page=note_legali"
                )

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    WebViewFragment(),
                    R.id.fragmentContainerView,
                    bundle,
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
            if (isAdded && !isStateSaved) {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "https://www.signup-portal.example/informativa?page=privacy"
                )

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    WebViewFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    null,
                    null,
                    true
                )
            }
        }

        binding.btnSignup.setOnClickListener {
            // Disabled at once so that repeated taps cannot send several requests. Every failing
            // path below, and onError, enables it again.
            binding.btnSignup.isEnabled = false

            // Number of required boxes left unchecked
            var counts: Int = 0

            if (!isTermsAccepted) {
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                counts++
            }
            if (!isPrivacyAccepted) {
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                counts++
            }
            if (!isOver16) {
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                counts++
            }

            if (counts > 1) {
                binding.btnSignup.isEnabled = true

                Helper.setupAlert(
                    requireContext(),
                    null,
                    getString(R.string.per_registrarti_devi_spuntare_tutte_le_caselle)
                )
            } else if (counts == 1) {
                // With exactly one box missing, the first false flag in the order terms, privacy,
                // age picks the specific alert.
                binding.btnSignup.isEnabled = true

                if (!isTermsAccepted) {
                    binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)

                    Helper.setupAlert(
                        requireContext(),
                        null,
                        getString(R.string.per_poter_accedere_devi_accettare_termini_e_condizioni)
                    )
                } else if (!isPrivacyAccepted) {
                    binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)

                    Helper.setupAlert(
                        requireContext(),
                        null,
                        getString(R.string.per_poter_accedere_devi_accettare_privacy_policy)
                    )
                } else if (!isOver16) {
                    binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)

                    Helper.setupAlert(
                        requireContext(),
                        null,
                        getString(R.string.per_poter_accedere_devi_confermare_di_avere_16_anni)
                    )
                }
            } else {
                // All three are accepted: the spinner starts, and the request is sent only if a
                // token exists.
                rotation.start()
                binding.spinner.visibility = View.VISIBLE

                token.let {
                    // Both branches make the same call and differ only in whether the stored
                    // user's authToken is attached.
                    if (user == null) {
                        if (it != null) {
                            // courseId and languageId come from the stored onboarding, which must
                            // be loaded by this point.
                            retrofitQuizPatente.postSignupGoogle(
                                onboarding!!.courseId,
                                onboarding!!.languageId,
                                it,
                                null
                            )
                        }
                    } else {
                        if (it != null) {
                            retrofitQuizPatente.postSignupGoogle(
                                onboarding!!.courseId,
                                onboarding!!.languageId,
                                it,
                                user?.authToken
                            )
                        }
                    }
                }
            }
        }
    }

    private fun populateUserData() {
        // token is non-null here because this is called only after it is set. JWT.decode parses
        // the claims and throws JWTDecodeException for a malformed token.
        val decodedJWT = JWT.decode(token)

        // asString returns null when the claim is absent.
        val userName = decodedJWT.getClaim("name").asString()
        val userEmail = decodedJWT.getClaim("email").asString()

        val imageUrl = decodedJWT.getClaim("picture").asString()

        // Glide loads the picture URL asynchronously and crops it to a circle in userPhoto.
        Glide.with(requireContext())
            .load(imageUrl)
            .circleCrop()
            .into(binding.userPhoto)

        binding.userEmail.text = userEmail
        binding.userName.text = userName.toString()
    }

    /**
     * Runs on signup success. It logs two analytics events, swaps the stored user for the returned
     * one, tells the host to dismiss, and flags the school banner ad to be shown.
     */
    override fun onPostSignupGoogle(user: User) {
        analyticsManager.logFacebookEvent("fb_mobile_complete_registration", Bundle().apply {
            putString("fb_registration_method", "Google")
        })

        analyticsManager.logEvent("drawer_signup", mapOf("section" to section))

        // The stored user is replaced, and the host told to dismiss, only while the fragment is
        // attached and its state is not saved. The analytics events above are logged either way.
        if (isAdded && !isStateSaved) {
            context?.let {
                // The old stored user is deleted before the returned user is saved in its place.
                userManager.deleteUser(it)
                userManager.saveUser(requireContext(), user)

                dismissListener.onDismissListener()
            }
        }

        // Sets isAdToShow to true in the private SchoolBannerPreferences file; this is skipped
        // when the fragment has no context.
        context?.getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE)
            ?.edit()?.putBoolean("isAdToShow", true)?.apply()
    }

    /**
     * Undoes the loading state so that the user can tap signup again.
     */
    override fun onError(error: Throwable) {
        rotation.end()
        binding.spinner.visibility = View.GONE
        binding.btnSignup.isEnabled = true

        if (error is ApiException) {
            // Error code -421 shows the email_gi_in_uso message with the code in parentheses,
            // giving text ending in "(-421)". Any other ApiException shows the generic
            // unknownError alert.
            if (error.errorCode == -421) {
                context?.let {
                    Helper.setupAlert(
                        requireContext(),
                        null,
                        getString(R.string.email_gi_in_uso) + " " + "(${error.errorCode})"
                    )
                }
            } else {
                context?.let { Helper.setupAlert(requireContext(), null, getString(R.string.unknownError)) }
            }
        }
    }

    /**
     * Receives back button taps from this screen.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.backListener = listener
    }

    /**
     * Must be called by the host before a signup can succeed, because dismissListener is read
     * without a null check.
     */
    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.dismissListener = onDismissListener
    }

}
