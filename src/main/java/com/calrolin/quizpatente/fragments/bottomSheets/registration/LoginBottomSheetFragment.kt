/*
 * Shows a sign-in form with email/password, Facebook and Google options, and turns a successful
 * backend login into the stored User. Each path sets loginType, starts the rotating spinner and
 * sends a request through RetrofitQuizPatente. The answer comes back through the callback
 * interfaces this fragment implements. A success replaces the saved user, sets an "isAdToShow"
 * preference and calls the dismiss listener. onError restores the buttons and picks an alert from
 * the error code and loginType. The host must call all four listener setters before the user can
 * reach the matching controls, because those fields are lateinit.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.app.Activity
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentLoginBottomSheetBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as its own listener for the RetrofitQuizPatente login and reward responses; the single
 * onError override handles failures reported through those interfaces.
 */
class LoginBottomSheetFragment : Fragment(), RetrofitQuizPatente.OnPostLogin, RetrofitQuizPatente.OnPostLoginFacebook, RetrofitQuizPatente.OnRedeemReward, RetrofitQuizPatente.OnPostLoginGoogle {
    private lateinit var binding: FragmentLoginBottomSheetBinding

    /**
     * When true, the "already have an account / sign up" prompt is hidden in onViewCreated.
     */
    private var isOnlyLogin : Boolean = false
    /**
     * Sent with the view analytics event and passed to the Google listener when onError hands off
     * a Google token.
     */
    private var section : String = ""

    companion object {
        private const val ARG_IS_ONLY_LOGIN = "isOnlyLogin"
        private const val ARG_SECTION = "section"

        /**
         * Puts both values in the arguments Bundle, so the platform restores them if it recreates
         * the fragment; onCreate reads them back.
         */
        fun newInstance(section : String, isOnlyLogin : Boolean): LoginBottomSheetFragment {
            val fragment = LoginBottomSheetFragment()
            val args = Bundle()
            args.putString(ARG_SECTION, section)
            args.putBoolean(ARG_IS_ONLY_LOGIN, isOnlyLogin)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the defaults stay in place: isOnlyLogin false and an empty section.
        arguments?.let {
            isOnlyLogin = it.getBoolean(ARG_IS_ONLY_LOGIN)
            section = it.getString(ARG_SECTION) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLoginBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This preferences file is used here only to write the "isAdToShow" flag after each
        // successful login.
        sharedPrefs = requireContext().getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE)
        analyticsManager.logEvent("signin__view_drawer", mapOf("section" to section))

        // Must exist before loginFacebook runs, because onActivityResult and the Facebook callback
        // registration both use it.
        callbackManager = CallbackManager.Factory.create()

        facebookLoginResultLauncher  = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(result.resultCode, result.resultCode, result.data)
            }
        }

        // Initializes the Facebook SDK here, before any LoginManager call in loginFacebook.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        // A new client per view; registering this fragment for all four response types routes
        // every answer to the overrides below.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostLoginListener(this)
        retrofitQuizPatente.setOnPostLoginFacebookListener(this)
        retrofitQuizPatente.setOnPostLoginGoogleListener(this)
        retrofitQuizPatente.setOnRedeemRewardListener(this)

        userManager = UserManager.instance

        // Null when no user is stored; login then sends no auth token, and onRedeemReward relies
        // on it being set.
        user = context?.let { userManager.loadUser(it) }

        onboardingManager = OnboardingManager.instance
        onboarding = context?.let { onboardingManager.loadOnboarding(it) }

        // One full turn every 1000 ms, repeated until rotation.end() is called by an error or
        // reset path.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }

        binding.tvSignup.setOnClickListener {
            signupListener.onSignupListener()
        }

        binding.btnFacebook.setOnClickListener {
            // Disabled to block repeated taps while the flow runs; the cancel and error handlers
            // turn it back on.
            binding.btnFacebook.isEnabled = false
            loginFacebook()
        }

        binding.btnGoogle.setOnClickListener {
            // Re-enabled by resetGoogleLoading, the GetCredentialException handler or onError.
            binding.btnGoogle.isEnabled = false
            signupGoogle()
        }

        binding.btnSeePass.setOnClickListener {
            setPassVisibility()
        }

        binding.btnLogin.setOnClickListener {
            Helper.hideKeyboard(requireContext(), binding.root.windowToken)
            login()
        }

        binding.btnRecover.setOnClickListener {
            analyticsManager.logEvent("signin__recover_password")
            passRecoverListener.onPassRecoverListener()
        }

        // Applies the same bold reading font to every text view of the form when the user has
        // enabled the dyslexia font.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.tvTitle.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.tvAlreadyHaveAccount.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.tvSignup.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.tvOrWithEmail.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.emailEditText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.passEditText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
            binding.btnRecover.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold))
        }

        if (isOnlyLogin) {
            binding.tvAlreadyHaveAccount.visibility = View.GONE
            binding.tvSignup.visibility = View.GONE
        }
    }

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    private lateinit var facebookLoginResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var callbackManager : CallbackManager
    /**
     * Set at the start of each login path, before its request is sent, so onError can tell whether
     * an error came from the email, Facebook or Google flow.
     */
    private lateinit var loginType: String
    private var idGoogle: String? = null
    /**
     * Kept after the Google request so that onError can pass the same token to onGoogleListener
     * when the backend answers -121.
     */
    private lateinit var googleToken: String
    private lateinit var facebookToken : String
    /**
     * Toggled by setPassVisibility; it starts false, which matches a hidden password.
     */
    private var isPasswordVisible: Boolean = false

    private var jsonObject: JSONObject? = null
    private var user: User? = null
    private var onboarding: Onboarding? = null

    private lateinit var rotation: ObjectAnimator
    private lateinit var sharedPrefs: SharedPreferences
    private val analyticsManager = AnalyticsManager.getInstance()

    private lateinit var onGoogleListener: OnGoogleListener
    private lateinit var signupListener: OnSignupListener
    private lateinit var passRecoverListener: OnPassRecoverListener
    private lateinit var dismissListener: OnDismissListener

    private lateinit var onboardingManager: OnboardingManager
    private lateinit var userManager: UserManager

    private fun login() {
        loginType = "Email"
        val email = binding.emailEditText.text.toString().trim()
        val pass = binding.passEditText.text.toString().trim()

        // Patterns.EMAIL_ADDRESS also rejects text without a domain part, so "a@b" fails here just
        // like an empty field.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // The context check avoids requireContext throwing when the fragment is detached.
            if (context != null) {
                Helper.setupAlert(requireContext(), null, getString(R.string.login_error_email_not_valid))
            }
        } else if (pass.isEmpty()) {
            if (context != null) {
                Helper.setupAlert(requireContext(), null, getString(R.string.login_error_pass_not_valid))
            }
        } else {
            analyticsManager.logEvent("signin__use_email")

            Glide.with(this)
                .load(R.drawable.spinner)
                .into(binding.spinner)
            binding.spinner.visibility = View.VISIBLE
            rotation.start()

            // The password is sent as Helper.encryptToSHA512(pass), not as typed; a stored user's
            // authToken goes along when one exists, otherwise null.
            if (user == null) {
                retrofitQuizPatente.postLogin(email, Helper.encryptToSHA512(pass), null)
            } else {
                retrofitQuizPatente.postLogin(email, Helper.encryptToSHA512(pass), user?.authToken)
            }
        }
    }

    /**
     * The Facebook login started with this fragment as the caller returns its result here, and
     * callbackManager passes it to the registered FacebookCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun loginFacebook() {
        analyticsManager.logEvent("signin__use_facebook")
        loginType = "Facebook"
        val loginManager = LoginManager.getInstance()
        val permissions = listOf("public_profile", "email")
        // Starts the Facebook login UI; the callback registered next is invoked only once the
        // result comes back through callbackManager.
        loginManager.logInWithReadPermissions(this, permissions)

        LoginManager.getInstance().registerCallback(callbackManager, object :
                FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {

                Glide.with(requireActivity())
                    .load(R.drawable.spinner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(binding.spinner)
                binding.spinner.visibility = View.VISIBLE
                rotation.start()

                // Stored in a field because the Graph request callback below reads it
                // asynchronously.
                facebookToken = result.accessToken.token
                // Fetch the profile, then log in to the backend with the Facebook token
                val request = GraphRequest.newMeRequest(result.accessToken) { jsonObject, response ->
                    if (jsonObject != null) {
                        this@LoginBottomSheetFragment.jsonObject = jsonObject
                    }
                    retrofitQuizPatente.postLoginFacebook(facebookToken, null)
                }
                val parameters = Bundle()
                // Asks the Graph "me" endpoint for these profile fields, including a large
                // picture.
                parameters.putString("fields", "id,first_name,last_name,name,email,picture.type(large)")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                // Cancel and error only re-enable the Facebook button and alert; the spinner is
                // not started until onSuccess, so there is nothing to stop here.
                if (context != null) {
                    binding.btnFacebook.isEnabled = true
                    Helper.setupAlert(requireContext(), null, getString(R.string.richiesta_annullata))
                }
            }

            override fun onError(error: FacebookException) {
                if (context != null) {
                    binding.btnFacebook.isEnabled = true
                    Helper.setupAlert(requireContext(), null, getString(R.string.errore_di_comunicazione_con_facebook_riprova_pi_tardi))
                }
            }
        })
    }

    private fun signupGoogle() {

        analyticsManager.logEvent("signin__use_google")
        loginType = "Google"

        binding.spinner.visibility = View.VISIBLE
        rotation.start()

        // Offers all Google accounts on the device, not only those that previously authorized the
        // app, and asks the user to choose one instead of auto-selecting. The server client id
        // sets the backend as the ID token's audience.
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(getString(R.string.default_web_client_id))
            .setAutoSelectEnabled(false)
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // getCredential suspends, so it runs in lifecycleScope, which cancels it when the fragment
        // is destroyed. Both context and activity are required: the Credential Manager is built
        // from the context, and the activity hosts the picker.
        lifecycleScope.launch {
            try {
                context?.let { ctx ->
                    activity?.let { act ->
                        val credentialManager = CredentialManager.create(ctx)
                        val result = credentialManager.getCredential(
                            request = request,
                            context = act,
                        )
                        handleSignIn(result)
                    }
                }
            } catch (e: GetCredentialException) {
                rotation.end()
                binding.spinner.visibility = View.GONE

                binding.btnFacebook.isEnabled = true
                binding.btnGoogle.isEnabled = true
                binding.btnLogin.isEnabled = true

                Helper.setupAlert(requireContext(), null, getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi))
            }
        }
    }

    /**
     * Accepts only a CustomCredential of the Google ID token type. Any other credential, or a
     * token that fails to parse, resets the loading state and shows the Google error alert.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential

        when (credential) {
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        googleToken = googleIdTokenCredential.idToken
                        // The fragment stays in the loading state until onPostLoginGoogle or
                        // onError answers.
                        retrofitQuizPatente.postLoginGoogle(googleToken)

                    } catch (e: GoogleIdTokenParsingException) {
                        resetGoogleLoading()
                        Helper.setupAlert(requireContext(), null, getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi))
                    }
                } else {
                    resetGoogleLoading()
                    Helper.setupAlert(requireContext(), null, getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi))
                }
            }

            else -> {
                resetGoogleLoading()
                Helper.setupAlert(requireContext(), null, getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi))
            }
        }
    }

    /**
     * Shared undo for a failed Google attempt: it stops the spinner and re-enables all three login
     * buttons.
     */
    private fun resetGoogleLoading() {
        rotation.end()
        binding.spinner.visibility = View.GONE
        binding.btnFacebook.isEnabled = true
        binding.btnGoogle.isEnabled = true
        binding.btnLogin.isEnabled = true
    }

    /**
     * Swaps between the visible and hidden password input types and the matching eye icon.
     * Changing inputType can move the cursor, so the selection is set back to the end of the text.
     */
    private fun setPassVisibility() {
        isPasswordVisible = !isPasswordVisible
        val inputType =
            if (isPasswordVisible) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passEditText.inputType = inputType
        val icon = if (isPasswordVisible) R.drawable.icon_eye_off else R.drawable.icon_eye
        binding.btnSeePass.setImageResource(icon)
        binding.passEditText.setSelection(binding.passEditText.text.length)
    }

    /**
     * The preference and the "drawer_signin" event are written even if the fragment is already
     * detached. The user is replaced and the sheet dismissed only while it is attached.
     */
    override fun onPostLogin(user: User) {
        sharedPrefs.edit().putBoolean("isAdToShow", true).apply()
        analyticsManager.logEvent("drawer_signin")

        if (isAdded && activity != null && context != null) {
            // Deletes any stored user before saving the new one, so the new login fully replaces
            // the previous account.
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            analyticsManager.logEvent("signin__success")
            dismissListener.onDismissListener()
        }
    }

    /**
     * Same steps as onPostLogin, for a backend login made with the Facebook token.
     */
    override fun onPostLoginFacebook(user: User) {
        sharedPrefs.edit().putBoolean("isAdToShow", true).apply()
        analyticsManager.logEvent("drawer_signin")

        if (isAdded && activity != null && context != null) {
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            analyticsManager.logEvent("signin__success")
            dismissListener.onDismissListener()
        }
    }

    /**
     * Adds the earned coins to the stored user and saves it. For example, 40 + 10 saves 50; if
     * currentCoinsAmount is null, the safe call keeps it null.
     */
    override fun onRedeemReward(rewardResponse: RewardResponse) {
        if (isAdded && activity != null && context != null) {
            user!!.currentCoinsAmount = user!!.currentCoinsAmount?.plus(rewardResponse.rewardEarned.addedCoinsAmount)
            userManager.saveUser(requireContext(), user!!)

            binding.spinner.visibility = View.GONE
            dismissListener.onDismissListener()
        }
    }

    /**
     * Same steps as onPostLogin, for a backend login made with the Google ID token.
     */
    override fun onPostLoginGoogle(user: User) {
        analyticsManager.logEvent("drawer_signin")
        sharedPrefs.edit().putBoolean("isAdToShow", true).apply()

        if (isAdded && activity != null && context != null) {
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)

            analyticsManager.logEvent("signin__success")
            dismissListener.onDismissListener()
        }
    }

    /**
     * Always stops the spinner and re-enables all three buttons first. Only an ApiException shows
     * an alert; any other Throwable just returns the form to its idle state.
     */
    override fun onError(error: Throwable) {
        rotation.end()
        binding.spinner.visibility = View.GONE

        binding.btnFacebook.isEnabled = true
        binding.btnGoogle.isEnabled = true
        binding.btnLogin.isEnabled = true


        if (error is ApiException) {
            when (error.getErrorCode()) {
                -421 -> {
                    if (context != null) {
                        Helper.setupAlert(requireContext(), null, getString(R.string.email_gi_in_uso))
                    }
                }

                -420 -> {
                    if (loginType == "Email") {
                        if (context != null) {
                            Helper.setupAlert(requireContext(), null, getString(R.string.credenziali_non_valide_controlla_l_email_e_la_password_inserite))
                        }
                    } else {
                        if (context != null) {
                            Helper.setupAlert(requireContext(), null, getString(R.string.autenticazione_non_riuscita_riprova_pi_tardi))
                        }
                    }
                }

                -121 -> {
                    // For a Google login, -121 shows no alert; instead the token and section go to
                    // onGoogleListener. Other login types get the "email not in use" alert.
                    if (loginType == "Google") {
                        onGoogleListener.onGoogleListener(googleToken, section)
                    } else if (context != null) {
                        Helper.setupAlert(requireContext(), null, getString(R.string.email_non_in_uso))
                    }
                }

                else -> {
                    if (context != null)
                        Helper.setupAlert(requireContext(), null, getString(R.string.unknownError))
                }
            }
        }
    }

    /**
     * The setters fill lateinit fields, so each must be called before its listener can fire:
     * signup on tap, password recovery on tap, dismiss on success, Google on a -121 error.
     */
    fun setOnSignupListener(onSignupListener: OnSignupListener) {
        signupListener = onSignupListener
    }

    fun setOnGoogleListener(onGoogleListener: OnGoogleListener) {
        this.onGoogleListener = onGoogleListener
    }

    fun setOnPassRecoverListener(onPassRecoverListener: OnPassRecoverListener) {
        passRecoverListener = onPassRecoverListener
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        dismissListener = onDismissListener
    }

    /**
     * Called when the sign-up link is tapped; the link is hidden when isOnlyLogin is true.
     */
    interface OnSignupListener {
        fun onSignupListener()
    }

    /**
     * Receives the Google ID token and the section when the backend answers a Google login with
     * -121.
     */
    interface OnGoogleListener {
        fun onGoogleListener(token: String, section : String)
    }

    /**
     * Called when the password recovery button is tapped, after its analytics event is logged.
     */
    interface OnPassRecoverListener {
        fun onPassRecoverListener()
    }

    /**
     * Called after a successful login or a reward redemption, once the user has been saved.
     */
    interface OnDismissListener {
        fun onDismissListener()
    }
}
