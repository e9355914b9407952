/*
 * Presents a sign-up sheet with four ways forward: Google sign-in through Credential Manager,
 * email sign-up handed to the host, a login link, and continuing as a guest. The Google path works
 * in stages. A button click starts the spinner and `signupGoogle`. Then `handleSignIn` pulls the
 * ID token from the credential and posts it through `RetrofitQuizPatente`, whose replies come back
 * to this fragment's `onPostLoginGoogle` or `onError`. Success replaces the saved user and calls
 * the dismiss listener. The host must call every `setOn...Listener` before the matching click or
 * reply, because those listeners are `lateinit`, and should build the fragment with `newInstance`
 * so its arguments exist.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSignupBottomSheetBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.launch

class SignupBottomSheetFragment : Fragment(), RetrofitQuizPatente.OnRedeemReward, RetrofitQuizPatente.OnPostLoginGoogle {
    private lateinit var binding: FragmentSignupBottomSheetBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Loaded in `onViewCreated` and possibly null; `onRedeemReward` dereferences it with `!!`.
     */
    private var user: User? = null
    private lateinit var userManager: UserManager
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var onboarding: Onboarding
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Read from the arguments and passed on to analytics events and to both the email and Google
     * listeners.
     */
    private lateinit var section: String

    private lateinit var rotation: ObjectAnimator
    /**
     * Assigned only when the email button is clicked or `signupGoogle` runs; `onError` reads it to
     * choose the message for code -420.
     */
    private lateinit var signupType: String

    /**
     * Assigned only in `handleSignIn`, just before the token is posted; the -121 branch of
     * `onError` reads it back.
     */
    private lateinit var idGoogle: String
    private lateinit var loginListener: OnLoginListener
    private lateinit var signupWithEmail: OnSignupWithEmailListener
    private lateinit var dismissListener: OnDismissListener
    private lateinit var onGoogleListener: OnGoogleListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignupBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsManager = AnalyticsManager.getInstance()

        // `getString` yields null for a missing key, so the section falls back to an empty string.
        section = requireArguments().getString("section") ?: ""
        // Missing boolean arguments read as false, which keeps the login link and hides the guest
        // button.
        val isOnlySignup = requireArguments().getBoolean("isOnlySignup")
        val canLoginAsGuest = requireArguments().getBoolean("canLoginAsGuest")
        analyticsManager.logEvent("signup__view_drawer", mapOf("section" to section))

        if (isOnlySignup) {
            binding.tvAlreadyHaveAccount.visibility = View.GONE
            binding.tvLogin.visibility = View.GONE
        }

        //init retrofit
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registering this fragment for both callbacks is what routes network replies to
        // `onRedeemReward`, `onPostLoginGoogle` and `onError`.
        retrofitQuizPatente.setOnRedeemRewardListener(this)
        retrofitQuizPatente.setOnPostLoginGoogleListener(this)

        onboardingManager = OnboardingManager.getInstance()
        onboarding = onboardingManager.loadOnboarding(requireContext())!!

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        // One full turn every 1000 ms, repeated without end at a constant speed; `signupGoogle`
        // starts it, and the error paths end it.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        binding.tvLogin.setOnClickListener {
            loginListener.onLoginListener()
        }


        binding.btnGoogle.setOnClickListener {
            analyticsManager.logEvent("signup__use_google")
            // Disabling the button blocks a second credential request while one is pending; the
            // `GetCredentialException` catch and `onError` enable it again.
            binding.btnGoogle.isEnabled = false
            signupGoogle()
        }

        binding.btnEmail.setOnClickListener {
            analyticsManager.logEvent("signup__use_email")
            signupType = "Email"
            signupWithEmail.onSignupWithEmailListener(section)
        }
        // Swaps four text views to the easy-reading bold font when the user has turned on the
        // dyslexia setting.
        if(userManager.isDyslexiaFontEnabled(requireContext())){
            binding.tvTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.tvAlreadyHaveAccount.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.tvLogin.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.tvOrWithEmail.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        if(!canLoginAsGuest) {
            binding.btnGuest.visibility = View.GONE
        }
        // Going on as a guest keeps the current account and closes the sheet, as its close button does.
        binding.btnGuest.setOnClickListener {
            dismissListener.onDismissListener()
        }
    }


    /**
     * Builds a Google ID credential request and runs it in a coroutine, passing any returned
     * credential to `handleSignIn`.
     */
    private fun signupGoogle() {
        signupType = "Google"

        binding.spinner.visibility = View.VISIBLE
        rotation.start()
        // Lists every Google account on the device rather than only those used before, and never
        // auto-selects one. The server client ID sets the audience of the returned ID token.
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(getString(R.string.default_web_client_id))
            .setAutoSelectEnabled(false)
            .build()
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // `lifecycleScope` cancels this coroutine when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            try {
                // When the fragment has no context or activity, the coroutine returns without
                // requesting a credential.
                val credentialManager = context?.let { CredentialManager.create(it) } ?: return@launch
                val result = activity?.let {
                    credentialManager.getCredential(
                        it,
                        request
                    )
                } ?: return@launch

                handleSignIn(result)
            } catch (e: GetCredentialException) {
                // A user cancellation is not logged as an error, but it still resets the controls
                // and shows the alert below.
                if (e !is GetCredentialCancellationException) {
                    analyticsManager.logEvent(
                        "signup__error", mapOf(
                            "error" to e.message.toString()
                        )
                    )
                }

                binding.spinner.visibility = View.GONE
                binding.btnGoogle.isEnabled = true
                binding.btnGuest.isEnabled = true
                rotation.end()
                val title = null
                Helper.setupAlert(
                    requireContext(), title, resources.getString(
                        R.string.errore_di_comunicazione_con_google_riprova_pi_tardi
                    )
                )
            }
        }
    }

    /**
     * Accepts only a custom credential of the Google ID token type; every other credential, and
     * any token that fails to parse, ends with the same communication-error alert.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        when (val credential = result.credential) {



            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try {
                            val googleIdTokenCredential = GoogleIdTokenCredential
                                .createFrom(credential.data)
                            val idToken = googleIdTokenCredential.idToken
                            idGoogle = idToken
                            // The outcome of this call arrives later, in `onPostLoginGoogle` or
                            // `onError`.
                            retrofitQuizPatente.postLoginGoogle(idToken)
                        } catch (e: GoogleIdTokenParsingException) {
                            analyticsManager.logEvent(
                                "signup__error", mapOf(
                                    "error" to e.message.toString()
                                )
                            )
                            val title = null
                            Helper.setupAlert(
                                requireContext(), title, resources.getString(
                                    R.string.errore_di_comunicazione_con_google_riprova_pi_tardi
                                )
                            )
                        }


                } else {
                    // Catch any unrecognized custom credential type here.

                    val title  = null
                    Helper.setupAlert(
                        requireContext(),
                        title,
                        resources.getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi)
                    )
                }
            }

            else -> {
                // Catch any unrecognized credential type here.

                val title  = null
                Helper.setupAlert(
                    requireContext(),
                    title,
                    resources.getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi)
                )
            }
        }
    }

    /**
     * Returns early unless the fragment is still attached. `?.plus` leaves a null coin count null;
     * otherwise, for example, 50 coins plus an `addedCoinsAmount` of 10 saves 60. The sheet is
     * then dismissed.
     */
    override fun onRedeemReward(rewardResponse: RewardResponse) {
        if (!isAdded || activity == null || context == null) return

        user!!.apply {
            currentCoinsAmount = currentCoinsAmount?.plus(rewardResponse.rewardEarned.addedCoinsAmount)
        }
        userManager.saveUser(requireContext(), user!!)
        dismissListener.onDismissListener()
    }

    override fun onPostLoginGoogle(user: User) {
        // The preference flag and the analytics event are written before the attachment check, so
        // they happen even when the fragment is gone.
        context?.getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE)
            ?.edit()?.putBoolean("isAdToShow", true)?.apply()
        analyticsManager.logEvent(
            "drawer_signup"
        )


        // Returns when the fragment is detached or its state is already saved, so no user is
        // stored and the sheet is not dismissed.
        if (!isAdded || isStateSaved || context == null) return
        // The old user record is deleted before the server's user is saved, so the new account
        // replaces it.
        userManager.deleteUser(requireContext())
        userManager.saveUser(requireContext(), user)
        analyticsManager.logEvent("signup__success")

        dismissListener.onDismissListener()
    }



    /**
     * Every error resets the spinner and buttons. Only an `ApiException` is mapped to a message;
     * any other `Throwable` shows nothing.
     */
    override fun onError(error: Throwable) {
        binding.spinner.visibility = View.GONE
        binding.btnGoogle.isEnabled = true
        binding.btnGuest.isEnabled = true
        rotation.end()
        if(error is ApiException) {
            // Every code except -121 is logged as `signup__error`.
            if(error.errorCode!=-121) {
                analyticsManager.logEvent(
                    "signup__error", mapOf(
                        "error" to error.errorMessage
                    )
                )
            }
            when (error.errorCode) {
                -420 -> {
                    // For -420, the message depends on `signupType`: invalid email and password
                    // for the email path, and a generic authentication failure otherwise.
                    if(signupType=="Email") {
                        if (context != null) Helper.setupAlert(
                            requireContext(),
                            null,
                            getString(R.string.credenziali_non_valide_controlla_l_email_e_la_password_inserite)
                        )
                    } else {
                        if (context != null) Helper.setupAlert(
                            requireContext(),
                            null,
                            getString(R.string.autenticazione_non_riuscita_riprova_pi_tardi)
                        )
                    }
                }
                -121 -> {
                    // Code -121 shows no alert; instead it hands the stored Google token and the
                    // section to the host.
                    onGoogleListener.onGoogleListener(idGoogle, section)
                }

                -421 -> {
                    // Code -421 shows the email-already-in-use message.
                    if (context != null) Helper.setupAlert(
                        requireContext(),
                        null,
                        getString(R.string.email_gi_in_uso)
                    )

                }
                else -> if (context != null) Helper.setupAlert(
                    requireContext(),
                    null,
                    getString(R.string.unknownError)
                )
            }
        }
    }

    fun setOnLoginListener(onLoginListener: OnLoginListener) {
        loginListener = onLoginListener
    }

    fun setOnSignupWithEmailListener(onSignupWithEmailListener: OnSignupWithEmailListener) {
        signupWithEmail = onSignupWithEmailListener
    }

    /**
     * Stores the listener that the -121 branch of `onError` calls.
     */
    fun setOnFacebookListener(onGoogleListener: OnGoogleListener) {
        this.onGoogleListener = onGoogleListener
    }
    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        dismissListener = onDismissListener
    }

    interface OnLoginListener {
        fun onLoginListener()
    }

    interface OnSignupWithEmailListener {
        fun onSignupWithEmailListener(section: String)
    }

    interface OnGoogleListener {
        fun onGoogleListener(token: String, section: String)
    }

    interface OnDismissListener {
        fun onDismissListener()
    }

    companion object {
        /**
         * The argument keys written here must match the ones `onViewCreated` reads.
         */
        fun newInstance(section: String, isOnlySignup: Boolean, canLoginAsGuest: Boolean): SignupBottomSheetFragment {
            val fragment = SignupBottomSheetFragment()
            val args = Bundle()
            args.putString("section", section)
            args.putBoolean("isOnlySignup", isOnlySignup)
            args.putBoolean("canLoginAsGuest", canLoginAsGuest)
            fragment.arguments = args
            return fragment
        }
    }

}
