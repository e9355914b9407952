/*
 * Shows a signup screen for a user who arrives with an identity token: it decodes the token to
 * show the name, email and photo, then gates signup behind three consent checkboxes. When all
 * three are ticked, it sends the token with the stored onboarding choices through
 * RetrofitQuizPatente.postSignupGoogle. The fragment registers itself as that call's listener.
 * onPostSignupGoogle stores the returned user and closes the sheet, while onError restores the
 * button and shows an alert. The host must pass the token through newInstance and set the dismiss
 * listeners before the user can finish.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.auth0.jwt.JWT
import com.auth0.jwt.interfaces.DecodedJWT
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutSignupFacebookBinding
import com.calrolin.quizpatente.fragments.registration.WebViewFragment
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import io.customerly.Customerly

class BottomSheetFacebookSignupFragment : Fragment(), RetrofitQuizPatente.OnPostSignupGoogle {
    private var backListener: BottomSheetDismissListener? = null
    private lateinit var binding: LayoutSignupFacebookBinding

    /**
     * Consent state, one flag per checkbox. Each flag starts false, flips on every tap, and is
     * only read when the signup button is pressed.
     */
    private var isTermsAccepted = false
    private var isPrivacyAccepted = false
    private var isOver16 = false

    /**
     * Lateinit, so setOnDismissListener must be called before a signup succeeds, or
     * onPostSignupGoogle throws UninitializedPropertyAccessException.
     */
    private lateinit var dismissListener: OnDismissListener
    private lateinit var rotation: ObjectAnimator
    /**
     * Filled only from the "TOKEN" argument; it feeds both the header views and the signup
     * request.
     */
    private var token: String? = null

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var onboardingManager: OnboardingManager
    private var onboarding: Onboarding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutSignupFacebookBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        // A stored user here means a user already exists, and their authToken is sent with the
        // signup request; null means none is sent.
        user = userManager.loadUser(requireContext())

        onboardingManager = OnboardingManager.getInstance()
        onboarding = context?.let { onboardingManager.loadOnboarding(it) }

        retrofitQuizPatente = RetrofitQuizPatente()
        // This one registration routes both the success callback and onError back into this
        // fragment.
        retrofitQuizPatente.setOnPostSignupGoogleListener(this)

        // One full turn per 1000 ms, repeated with no limit until rotation.end() in onError.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f)
        rotation.duration = 1000
        rotation.repeatCount = ObjectAnimator.INFINITE
        rotation.interpolator = LinearInterpolator()

        // The header is populated only when a token argument exists, so the token must be assigned
        // before populateUserData reads it.
        if (arguments != null) {
            val token = arguments?.getString("TOKEN")
            if (token != null) {
                this.token = token
                populateUserData()
            }
        }

        // With no listener set, the back button does nothing.
        binding.backButton.setOnClickListener {
            backListener?.onBottomSheetDismissed()
        }

        // Each tap toggles the flag and swaps between the filled and outlined circle, which also
        // clears any red outline left by a failed attempt.
        binding.checkImageView1.setOnClickListener {
            isTermsAccepted = !isTermsAccepted
            if (isTermsAccepted)
                binding.checkbox1.setBackgroundResource(R.drawable.background_light_blue_circular)
            else
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
        }

        binding.terms.setOnClickListener {
            // The guard keeps a fragment transaction from being started once the fragment is
            // detached or its state is saved.
            if (isAdded && !isStateSaved) {
                val bundle = Bundle()
                bundle.putString("url", "https://www.legal.example/informativa?page=note_legali")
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
            if (isPrivacyAccepted)
                binding.checkbox2.setBackgroundResource(R.drawable.background_light_blue_circular)
            else
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)

        }

        binding.checkImageView3.setOnClickListener {
            isOver16 = !isOver16
            if (isOver16)
                binding.checkbox3.setBackgroundResource(R.drawable.background_light_blue_circular)
            else
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)

        }

        binding.privacyPolicy.setOnClickListener {
            if (isAdded && !isStateSaved) {
                val bundle = Bundle()
                bundle.putString("url", "https://www.legal.example/informativa?page=privacy")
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
            // Disabled at once to block repeated taps. Every validation failure and onError turn
            // it back on; success leaves it disabled.
            binding.btnSignup.isEnabled = false

            // index counts unticked boxes. For example, terms and privacy both unticked give 2 and
            // the generic "tick all boxes" alert, while only the age box unticked gives 1 and the
            // age-specific message.
            var index = 0
            if (!isTermsAccepted) {
                binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                index++
            }

            if (!isPrivacyAccepted) {
                binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                index++
            }

            if (!isOver16) {
                binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                index++
            }

            if (index > 1) {
                binding.btnSignup.isEnabled = true
                val message: String = getString(R.string.per_registrarti_devi_spuntare_tutte_le_caselle)
                Helper.setupAlert(requireContext(), null, message)
            } else if (index == 1) {
                binding.btnSignup.isEnabled = true

                // Exactly one flag is false here, so only one branch of this chain runs.
                if (!isTermsAccepted) {
                    binding.checkbox1.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                    val message: String = getString(R.string.per_poter_accedere_devi_accettare_termini_e_condizioni)
                    Helper.setupAlert(requireContext(), null, message)
                } else if (!isPrivacyAccepted) {
                    binding.checkbox2.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                    val message: String = getString(R.string.per_poter_accedere_devi_accettare_privacy_policy)
                    Helper.setupAlert(requireContext(), null, message)
                } else if (!isOver16){
                    binding.checkbox3.setBackgroundResource(R.drawable.background_transparent_stroke_red_wrong_circular)
                    val message: String = getString(R.string.per_poter_accedere_devi_confermare_di_avere_16_anni)
                    Helper.setupAlert(requireContext(), null, message)
                }
            } else {
                // All three boxes are ticked; the spinner runs until a callback responds.
                rotation.start()
                binding.spinner.visibility = View.VISIBLE

                // Both branches send the same course, language and target date. They differ only
                // in the authToken, which is null without a stored user and the stored user's
                // token otherwise.
                if (user == null) {
                    if (token != null) {
                        retrofitQuizPatente.postSignupGoogle(
                             /*courseID = */onboarding!!.courseId,
                             /*languageID = */onboarding!!.languageId,
                             /*targetDate = */onboarding!!.targetDateForLicensing,
                             /*token = */token!!,
                             /*authToken = */null
                        )
                    }
                } else {
                    if (token != null) {
                        retrofitQuizPatente.postSignupGoogle(
                            /*courseID = */onboarding!!.courseId,
                            /*languageID = */onboarding!!.languageId,
                            /*targetDate = */onboarding!!.targetDateForLicensing,
                            /*token = */token!!,
                            /*authToken = */user?.authToken
                        )
                    }
                }
            }
        }
    }

    /**
     * JWT.decode only parses the payload and does not check the signature; the claims are used
     * here just to fill the header.
     */
    private fun populateUserData() {
        val jwt: DecodedJWT = JWT.decode(token)
        // Absent claims come back as null. The name falls back to an empty string, and a null
        // email leaves the text view empty.
        val name: String? = jwt.getClaim("name").asString()
        val email: String? = jwt.getClaim("email").asString()
        val picture: String? = jwt.getClaim("picture").asString()

        Glide.with(requireContext())
            .load(picture)
            .circleCrop()
            .into(binding.userPhoto)

        binding.userEmail.text =  email
        binding.userName.text =  name.orEmpty()
    }

    /**
     * The isAdded and isStateSaved guard makes requireContext safe to call. If the fragment is
     * detached when the response arrives, nothing is saved and the sheet stays open.
     */
    override fun onPostSignupGoogle(user: User) {
        if (isAdded && !isStateSaved && context != null) {
            // Deleting before saving replaces any earlier stored user with the one returned by the
            // server.
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            val email: String? = user.email
            // Registration with Customerly happens only when the response carries an email; the
            // uid is converted to a string for it.
            if (email != null) {
                Customerly.registerUser(email, user.uid.toString(), user.name)
            }

            dismissListener.onDismissListener()
        }
    }

    /**
     * Restores the idle state first, so the user can retry whatever the error.
     */
    override fun onError(error: Throwable) {
        rotation.end()
        binding.spinner.visibility = View.GONE
        binding.btnSignup.isEnabled = true

        // Only ApiException produces an alert; other throwables just reset the spinner and button.
        if (error is ApiException) {
            // Code -421 gets the "email in use" text with the code appended, for example "…
            // (-421)". Any other ApiException code shows the generic unknownError text.
            if (error.errorCode == -421) {
                if (context != null) {
                    Helper.setupAlert(
                        requireContext(),
                        null,
                        getString(R.string.email_gi_in_uso) + " (" +
                                error.errorCode + ")"
                    )
                }
            } else if (context != null) {
                Helper.setupAlert(requireContext(), null, getString(R.string.unknownError))
            }
        }
    }

    /**
     * Receives back-button presses; it may stay unset.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        backListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    /**
     * Must be set before signup can complete; see the lateinit field above.
     */
    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        dismissListener = onDismissListener
    }

    interface OnDismissListener {
        fun onDismissListener()
    }

    companion object {
        /**
         * Stores the token under "TOKEN", the same key that onViewCreated reads, so the fragment
         * should be created through this method.
         */
        fun newInstance(token: String): BottomSheetFacebookSignupFragment {
            val fragment = BottomSheetFacebookSignupFragment()

            val bundle = Bundle()
            bundle.putString("TOKEN", token)
            fragment.arguments = bundle

            return fragment
        }
    }
}
