/*
 * Runs the signup screen, offering Google, email or guest registration plus a link to the login
 * screen. The email and login buttons only swap fragments. The Google and guest paths start a
 * spinning indicator, disable their buttons and hand off to the RetrofitQuizPatente client, which
 * reports back through the callback overrides below. Success callbacks store the returned user and
 * open HomeActivity. onError restores the controls and turns API error codes into messages, or
 * into a further signup step. All lateinit fields are set in onCreateView or onViewCreated, so
 * those must run before any click or callback.
 */
package com.calrolin.quizpatente.fragments.registration

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSignupBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.launch

/**
 * The class registers itself as the client's listener, and the single onError override below
 * handles every failure reported to it.
 */
class SignupFragment : Fragment(), RetrofitQuizPatente.OnPostRegisterGuest,
    RetrofitQuizPatente.OnRedeemReward,
    RetrofitQuizPatente.OnPostLoginGoogle {
    /**
     * Assigned in onCreateView; every handler and callback reaches its views through this binding.
     */
    private lateinit var binding: FragmentSignupBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Set to "Email" or "Google" by the button handlers, while the guest path never sets it, which
     * is why onError checks isInitialized before comparing.
     */
    private lateinit var signupType: String
    /**
     * Guest registration reads courseId and languageId from this value.
     */
    private var onboarding: Onboarding? = null
    /**
     * Started whenever a request begins and ended on each failure path, so the spinner stops
     * spinning when it is hidden.
     */
    private lateinit var rotation: ObjectAnimator
    /**
     * Holds the Google ID token from handleSignIn so that the -121 branch of onError can forward
     * it.
     */
    private lateinit var idGoogle: String
    /**
     * Loaded from storage, replaced on guest success, and credited with coins in onRedeemReward.
     */
    private var user: User? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentSignupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logEvent("signup__view_from_onboarding")

        customMessage = CustomMessageView(requireActivity())

        // Listeners are registered before any button can fire a request, so no response arrives
        // without a receiver.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostRegisterGuest(this)
        retrofitQuizPatente.setOnPostLoginGoogleListener(this)
        retrofitQuizPatente.setOnRedeemRewardListener(this)

        onboardingManager = OnboardingManager.getInstance()
        onboarding = onboardingManager.loadOnboarding(requireContext())!!

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())


        // One full turn every 1000 ms at constant speed, repeating until end() is called.
        rotation = ObjectAnimator
            .ofFloat(binding.spinner, "rotation", 0f, 360f)
            .apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }

        binding.tvLogin.setOnClickListener {
            // Starting a fragment transaction after the state is saved throws
            // IllegalStateException, so the click is ignored in that case instead.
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

        binding.btnGoogle.setOnClickListener {
            // Disabled to prevent a second credential request; the failure paths re-enable it.
            binding.btnGoogle.isEnabled = false
            signupGoogle()
        }

        binding.btnEmail.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                signupType = "Email"
                analyticsManager.logEvent("signup__use_email")
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SignupEmailFragment(),
                    R.id.fragmentContainerView,
                    null,
                    null,
                    null,
                    true
                )
            }
        }

        binding.btnGuest.setOnClickListener {
            analyticsManager.logEvent("signup__use_guest")
            binding.btnGuest.isEnabled = false

            // Loads the spinner drawable into the spinner view without transformation and caches
            // it on disk for later taps.
            Glide
                .with(this)
                .load(R.drawable.spinner)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(binding.spinner)
            binding.spinner.visibility = View.VISIBLE
            rotation.start()

            // The result arrives through onPostRegisterGuest on success or onError on failure.
            retrofitQuizPatente.postRegisterGuest(
                onboarding!!.courseId,
                onboarding!!.languageId
            )
        }

        val sharedPref = requireContext().getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE)
        // apply writes the flag asynchronously, so this call does not block the UI thread.
        sharedPref.edit().putBoolean("isAdToShow", true).apply()
    }

    private lateinit var customMessage: CustomMessageView
    /**
     * Builds a Google ID request that lists every account on the device, not only ones authorized
     * before, with auto-select off and the server client ID from resources, so the token is issued
     * for the backend. The request runs in lifecycleScope, which cancels it when the fragment's
     * lifecycle is destroyed.
     */
    private fun signupGoogle() {

        analyticsManager.logEvent("signup__use_google")

        signupType = "Google"
        binding.spinner.visibility = View.VISIBLE
        rotation.start()

        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(getString(R.string.default_web_client_id))
            .setAutoSelectEnabled(false)
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        lifecycleScope.launch {
            try {
                // Context and activity are read once; if either is null, no request is made.
                val context = context
                val activity = activity
                if (context != null && activity != null) {
                    val credentialManager = CredentialManager.create(context)
                    val result = credentialManager.getCredential(activity, request)
                    handleSignIn(result)
                }
            } catch (e: GetCredentialException) {
                // A cancellation, meaning the user dismissed the chooser, is neither logged nor
                // shown, but the controls below are still reset.
                if (e !is GetCredentialCancellationException) {
                    analyticsManager.logEvent("signup__error", mapOf("error" to e.message.toString()))
                }

                rotation.end()
                binding.spinner.visibility = View.GONE
                binding.btnGoogle.isEnabled = true
                binding.btnGuest.isEnabled = true

                if (e !is GetCredentialCancellationException) {
                    customMessage.showMessage(
                        getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi),
                        null,
                        "Error"
                    )
                }
            }
        }
    }

    /**
     * Accepts only a CustomCredential of the Google ID token type. Its token is parsed, kept in
     * idGoogle and sent to postLoginGoogle. Any other credential, or a token that fails to parse,
     * stops the spinner, re-enables the Google button and shows the Google communication error.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential
        if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                val googleIdTokenCredentialCredential = GoogleIdTokenCredential.createFrom(credential.data)

                idGoogle = googleIdTokenCredentialCredential.idToken
                retrofitQuizPatente.postLoginGoogle(idGoogle)
            } catch (e: GoogleIdTokenParsingException) {
                analyticsManager.logEvent("signup__error", mapOf("error" to e.message.toString()))
                rotation.end()
                binding.spinner.visibility = View.GONE
                binding.btnGoogle.isEnabled = true

                customMessage.showMessage(
                    getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi),
                    null,
                    "Error"
                )
            }
        } else {
            rotation.end()
            binding.spinner.visibility = View.GONE
            binding.btnGoogle.isEnabled = true
            customMessage.showMessage(
                getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi),
                null,
                "Error"
            )
        }
    }


    override fun onPostRegisterGuest(user: User) {
        // Requires the fragment to be attached with an activity and its state not yet saved before
        // it touches storage or starts an activity.
        if (isAdded && activity != null && context != null && isAdded && !isStateSaved && context != null) {

            // Deleting first makes sure the new user replaces any user already stored.
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            analyticsManager.logEvent("signup__success")
            // Kept so that onRedeemReward can update this user's coins.
            this.user = user

            Helper.startActivity(
                requireActivity() as AppCompatActivity,
                HomeActivity::class.java,
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }

    override fun onPostLoginGoogle(user: User) {

        // When the fragment is detached or its state is saved, the returned user is neither stored
        // nor used.
        if (isAdded && !isStateSaved && context != null) {
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            analyticsManager.logEvent("signup__success")

            Helper.startActivity(
                requireActivity() as AppCompatActivity,
                HomeActivity::class.java,
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }


    /**
     * The spinner and both buttons are reset before anything else, even when the fragment is
     * detached, so a later return leaves the controls usable.
     */
    override fun onError(error: Throwable) {
        binding.spinner.visibility = View.GONE
        binding.btnGoogle.isEnabled = true
        binding.btnGuest.isEnabled = true

        rotation.end()

        when (error) {
            is ApiException -> {

                // -121 is not logged as an error because it leads on to the next signup step
                // rather than to a failure message.
                if (error.errorCode != -121) {
                    analyticsManager.logEvent("signup__error", mapOf("error" to error.errorMessage))
                }
                // getString and the message view need an attached fragment, so a detached fragment
                // stops here after logging.
                if (!isAdded) return

                when (error.errorCode) {
                    // email already in use
                    -421 -> {
                        customMessage.showMessage(
                            getString(R.string.email_gi_in_uso),
                            null,
                            "Error"
                        )
                    }

                    // authentication failed
                    -420 -> {
                        // After a guest or Google attempt signupType is not "Email" or is
                        // uninitialized, so the generic authentication message is shown.
                        if (::signupType.isInitialized && signupType == "Email") {
                            customMessage.showMessage(
                                getString(R.string.credenziali_non_valide_controlla_l_email_e_la_password_inserite),
                                null,
                                "Error"
                            )
                        } else {
                            customMessage.showMessage(
                                getString(R.string.autenticazione_non_riuscita_riprova_pi_tardi),
                                null,
                                "Error"
                            )
                        }
                    }

                    // registration must be completed with the Google token
                    -121 -> {
                        if (isAdded && !isStateSaved && context != null) {
                            val bundle = Bundle().apply {
                                // idGoogle is set in handleSignIn before postLoginGoogle is
                                // called, so the token from that Google attempt is forwarded under
                                // "TOKEN".
                                putString("TOKEN", idGoogle)
                            }

                            Helper.startFragment(
                                requireContext() as AppCompatActivity,
                                SignupFacebookFragment(),
                                R.id.fragmentContainerView,
                                bundle,
                                null,
                                null,
                                true
                            )
                        }
                    }

                    else -> {
                        // The numeric error code is passed along with the unknown-error text.
                        customMessage.showMessage(
                            getString(R.string.unknownError),
                            error.errorCode,
                            "Error"
                        )
                    }
                }
            }
            else -> {
                // Errors that are not ApiException are not logged, and a message is shown only
                // while the fragment is attached.
                if (!isAdded) return
                customMessage.showMessage(
                    getString(R.string.unknownError),
                    null,
                    "Error"
                )
            }
        }
    }


    /**
     * Adds rewardEarned.addedCoinsAmount to the stored coins, for example 50 + 10 = 60, then saves
     * the user and opens HomeActivity. Because of the safe call, a null currentCoinsAmount stays
     * null.
     */
    override fun onRedeemReward(rewardResponse: RewardResponse) {
        if (isAdded && activity != null && context != null && isAdded && !isStateSaved && context != null) {
            user!!.currentCoinsAmount =
                user!!.currentCoinsAmount?.plus(rewardResponse.rewardEarned.addedCoinsAmount)

            userManager.saveUser(requireContext(), user!!)

            Helper.startActivity(
                requireActivity() as AppCompatActivity,
                HomeActivity::class.java,
                R.anim.fade_in,
                R.anim.fade_out
            )
        }
    }
}
