/*
 * Runs the sign-in screen, where email and password, Facebook and Google sign-in each end in a
 * RetrofitQuizPatente request whose listener callbacks come back to this fragment. onViewCreated
 * must run first, because it creates the managers, the spinner animator and the request client
 * that every later method reaches through lateinit fields. Each path sets loginType and shows the
 * rotating spinner before sending its request. A success callback replaces the stored user and
 * opens HomeActivity; onError stops the spinner, re-enables the buttons and picks a message from
 * the error code and loginType. The Google token is kept in idGoogle so that a -121 error can pass
 * it to SignupFacebookFragment.
 */
package com.calrolin.quizpatente.fragments.registration

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentLoginBinding
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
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

class LoginFragment : Fragment(), RetrofitQuizPatente.OnPostLogin, RetrofitQuizPatente.OnPostLoginFacebook, RetrofitQuizPatente.OnPostLoginGoogle {

    /**
     * Assigned in onCreateView and read by every click handler and callback, so none of them may
     * run before the view is inflated.
     */
    private lateinit var binding: FragmentLoginBinding
    private lateinit var customMessage: CustomMessageView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Set to "Email", "Facebook" or "Google" at the start of each path, so it always names the
     * most recently started attempt. onError compares against it, so it must be set before any
     * request can fail.
     */
    private lateinit var loginType: String
    private lateinit var userManager: UserManager
    /**
     * Read once in onViewCreated. When userManager.loadUser returns null, postLogin is sent
     * without an auth token.
     */
    private var user: User? = null
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var onboarding: Onboarding
    /**
     * Spins binding.spinner without end once started. Only end() stops it, and end() is called in
     * onError, resetGoogleLoading and the Google catch block.
     */
    private lateinit var rotation: ObjectAnimator
    private lateinit var callbackManager: CallbackManager
    /**
     * Holds the Graph profile object when the me-request returns one; it stays unset when the
     * object is null.
     */
    private lateinit var jsonObject: JSONObject
    /**
     * Facebook access token string, captured in onSuccess and read later inside the Graph callback
     * to build postLoginFacebook.
     */
    private lateinit var token: String
    /**
     * Set in handleSignIn just before postLoginGoogle. The -121 Google branch of onError reads it,
     * so it must be assigned before that request goes out.
     */
    private lateinit var idGoogle: String

    private lateinit var facebookLoginResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Starts false, so the first tap on btnSeePass switches the field to visible text.
     */
    private var isPasswordVisible: Boolean = false

    private lateinit var analyticsManager: AnalyticsManager


    /**
     * Inflates with attachToParent false, because the fragment manager attaches the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsManager = AnalyticsManager.getInstance()
        // Logged each time the view is created, including when the user comes back to this screen.
        analyticsManager.logEvent("signin__view_from_onboarding")


        // Serves as the bridge for Facebook results: the callback registered in loginFacebook is
        // attached to it, and both the launcher below and onActivityResult feed results into it.
        callbackManager = CallbackManager.Factory.create()
        // Only RESULT_OK results are forwarded to callbackManager; this launcher drops any other
        // result code.
        facebookLoginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                callbackManager.onActivityResult(result.resultCode, result.resultCode, data)
            }
        }

        // Enables auto-init and fully initializes the SDK here, so it is ready before any
        // LoginManager call in loginFacebook.
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        // Each time the login view is created, isAdToShow is reset to true and isFontDyslexia to
        // false in their preference files. apply() writes to disk asynchronously.
        val sharedPreferencesBanner = requireContext().getSharedPreferences("SchoolBannerPreferences", Context.MODE_PRIVATE)
        sharedPreferencesBanner.edit().putBoolean("isAdToShow", true).apply()
        val sharedPreferencesFont = requireContext().getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
        sharedPreferencesFont.edit().putBoolean("isFontDyslexia", false).apply()

        customMessage= CustomMessageView(requireActivity())
        // A fresh client is created per view, and this fragment is registered for all three login
        // listeners, so only requests sent by this instance report to its onPost... and onError
        // methods.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostLoginListener(this)
        retrofitQuizPatente.setOnPostLoginFacebookListener(this)
        retrofitQuizPatente.setOnPostLoginGoogleListener(this)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        onboardingManager = OnboardingManager.getInstance()
        // The !! makes a null onboarding throw a NullPointerException here, which stops the rest
        // of the setup.
        onboarding = onboardingManager.loadOnboarding(requireContext())!!


        // One full 0 to 360 degree turn takes 1000 ms, and LinearInterpolator keeps the speed
        // constant, so after 500 ms the spinner is at 180 degrees.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000  // 1 secondo per una rotazione completa
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()  // Per una rotazione costante
        }

        binding.tvSignup.setOnClickListener{
            // Navigation is skipped when the fragment is detached, has no context, or has already
            // saved its state.
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    (requireContext() as AppCompatActivity),
                    SignupFragment(),
                    R.id.fragmentContainerView,
                    null,
                    null,
                    null,
                    true
                )
            }
        }

        binding.btnFacebook.setOnClickListener{
            // The button is disabled before login starts so a second tap cannot launch a parallel
            // Facebook flow. onCancel, onError and the fragment-level onError enable it again.
            binding.btnFacebook.isEnabled = false
            loginFacebook()
        }

        binding.btnGoogle.setOnClickListener {
            binding.btnGoogle.isEnabled = false
            signupGoogle()
        }

        binding.btnSeePass.setOnClickListener { setPassVisibility() }

        binding.btnLogin.setOnClickListener {
            // Hides the keyboard before validation runs, so any error message appears on a screen
            // without the keyboard.
            Helper.hideKeyboard(requireContext(), binding.root.windowToken)
            login()
        }

        binding.btnRecover.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("signin__recover_password")
                Helper.startFragment(
                    (requireContext() as AppCompatActivity),
                    PassRecoverFragment(),
                    R.id.fragmentContainerView,
                    null,
                    null,
                    null,
                    true
                )
            }
        }

    }

    private fun login() {
        loginType = "Email"
        val email = binding.emailEditText.text.toString().trim()
        val pass = binding.passEditText.text.toString().trim()

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            customMessage.showMessage(R.string.login_error_email_not_valid, null, "Alert")
        } else if (pass.isEmpty()) {
            customMessage.showMessage(R.string.login_error_pass_not_valid, null, "Alert")
        }else {
            analyticsManager.logEvent("signin__use_email")

            Glide.with(this)
                .load(R.drawable.spinner)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(binding.spinner)
            binding.spinner.visibility = View.VISIBLE
            rotation.start()

            // The two calls differ only in the third argument: null when no user is stored,
            // otherwise the stored user's authToken.
            if(user == null){
                retrofitQuizPatente.postLogin(email, Helper.encryptToSHA512(pass),null)
            }else {
                retrofitQuizPatente.postLogin(email, Helper.encryptToSHA512(pass), user?.authToken)
            }


        }
    }


    /**
     * This older delivery route also forwards results to callbackManager, alongside the launcher
     * registered in onViewCreated.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun loginFacebook() {
        analyticsManager.logEvent("signin__use_facebook")
        loginType = "Facebook"
        // Asks Facebook for the public_profile and email permissions; the outcome reaches the
        // callback registered next through callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult> {
            // Shows the spinner, then fetches the profile. postLoginFacebook runs inside the Graph
            // callback even when the profile object is null, because it sends only the access
            // token.
            override fun onSuccess(loginResult: LoginResult) {

                Glide.with(requireActivity())
                    .load(R.drawable.spinner)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(binding.spinner)
                binding.spinner.visibility = View.VISIBLE
                rotation.start()

                token = loginResult.accessToken.token
                val request = GraphRequest.newMeRequest(
                    loginResult.accessToken
                ) { `object`, _ ->
                    if (`object` != null) {
                        jsonObject = `object`
                    }
                    retrofitQuizPatente.postLoginFacebook(token, null)
                }
                val parameters = Bundle()
                // Sets the profile fields the me-request asks Graph to return.
                parameters.putString("fields", "id,first_name,last_name,name,email,picture.type(large)")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onCancel() {
                binding.btnFacebook.isEnabled = true
                customMessage.showMessage(getString(R.string.richiesta_annullata), null, "Alert")
            }

            override fun onError(error: FacebookException) {
                binding.btnFacebook.isEnabled = true
                customMessage.showMessage((getString(R.string.errore_di_comunicazione_con_facebook_riprova_pi_tardi)), null, "Alert")
            }
        })

    }

    /**
     * Shows the spinner before building the request. With filterByAuthorizedAccounts false, any
     * Google account on the device is offered, not only ones that signed in before. With
     * auto-select off, the user must always pick an account. The server client id sets which
     * client the returned ID token is issued for.
     */
    private fun signupGoogle() {
        analyticsManager.logEvent("signin__use_google")
        loginType = "Google"
        binding.spinner.visibility = View.VISIBLE
        rotation.start()
        // Instantiate a Google sign-in request
        val googleIdOption: GetGoogleIdOption = GetGoogleIdOption.Builder()
            .setFilterByAuthorizedAccounts(false)
            .setServerClientId(getString(R.string.default_web_client_id))
            .setAutoSelectEnabled(false)
            .build()

        // Create the Credential Manager request
        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // getCredential is a suspend call, so it runs in lifecycleScope, which cancels it when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            try {
                // result is null when the fragment has no context or activity at this point, and
                // then handleSignIn is skipped.
                val result = context?.let { context ->
                    activity?.let { activity ->
                        CredentialManager.create(context).getCredential(activity, request)
                    }
                }
                if (result != null) {
                    handleSignIn(result)
                }
            } catch (_: GetCredentialException) {
                rotation.end()
                binding.spinner.visibility = View.GONE
                binding.btnFacebook.isEnabled = true
                binding.btnGoogle.isEnabled = true
                binding.btnLogin.isEnabled = true
                customMessage.showMessage((getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi)), null, "Error")
            }
        }

    }

    /**
     * Accepts only a CustomCredential whose type is the Google ID token type. Each other case,
     * including a token that fails to parse, calls resetGoogleLoading and shows the Google error
     * message.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential

        when (credential) {

            // GoogleIdToken credential
            is CustomCredential -> {
                // Compares against the same type string that
                // GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL holds.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // Use googleIdTokenCredential and extract the ID to validate and
                        // authenticate on your server
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)

                        // Stored in a field before the post, because onError's -121 branch
                        // forwards it to SignupFacebookFragment.
                        idGoogle = googleIdTokenCredential.idToken

                        retrofitQuizPatente.postLoginGoogle(idGoogle)

                    } catch (_: GoogleIdTokenParsingException) {
                        resetGoogleLoading()
                        customMessage.showMessage((getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi)), null, "Error")
                    }
                } else {
                    resetGoogleLoading()
                    customMessage.showMessage((getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi)), null, "Error")
                }
            }
            else -> {
                resetGoogleLoading()
                customMessage.showMessage((getString(R.string.errore_di_comunicazione_con_google_riprova_pi_tardi)), null, "Error")
            }
        }
    }

    /**
     * Restores the same state as the catch block in signupGoogle: the spinner is stopped and
     * hidden, and all three login buttons are enabled.
     */
    private fun resetGoogleLoading() {
        rotation.end()
        binding.spinner.visibility = View.GONE
        binding.btnFacebook.isEnabled = true
        binding.btnGoogle.isEnabled = true
        binding.btnLogin.isEnabled = true
    }

    /**
     * Switches between visible-password and password input types; the icon shows icon_eye_off
     * while the text is visible and icon_eye while it is masked.
     */
    private fun setPassVisibility() {
        isPasswordVisible = !isPasswordVisible
        if (isPasswordVisible) {
            binding.passEditText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.btnSeePass.setImageResource(R.drawable.icon_eye_off)
        } else {
            binding.passEditText.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.btnSeePass.setImageResource(R.drawable.icon_eye)
        }
        // Mantieni la posizione del cursore
        binding.passEditText.setSelection(binding.passEditText.text.length)
    }


    /**
     * deleteUser runs before saveUser, so the user returned by the server replaces any stored one.
     * Unlike the Facebook and Google callbacks, this one also hides the spinner before opening
     * HomeActivity.
     */
    override fun onPostLogin(user: User) {
        if (isAdded && activity != null && context != null) {
            if (isAdded && !isStateSaved && context != null) {
                userManager.deleteUser(requireContext())
                userManager.saveUser(requireContext(), user)
                analyticsManager.logEvent("signin__success")
                binding.spinner.visibility = View.GONE
                Helper.startActivity(requireActivity() as AppCompatActivity, HomeActivity::class.java, R.anim.fade_in, R.anim.fade_out)
            }
        }
    }

    /**
     * Does the same as onPostLogin, except that the spinner is not hidden before HomeActivity
     * opens.
     */
    override fun onPostLoginFacebook(user: User) {
        if (isAdded && activity != null && context != null) {
            if (isAdded && !isStateSaved && context != null) {
                userManager.deleteUser(requireContext())
                userManager.saveUser(requireContext(), user)
                analyticsManager.logEvent("signin__success")
                Helper.startActivity(requireActivity() as AppCompatActivity, HomeActivity::class.java, R.anim.fade_in, R.anim.fade_out)
            }

        }
    }

    /**
     * Guards with a single condition, then replaces the stored user and opens HomeActivity like
     * the other two success callbacks.
     */
    override fun onPostLoginGoogle(user: User) {
        if (isAdded && !isStateSaved && context != null) {
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), user)
            analyticsManager.logEvent("signin__success")
            Helper.startActivity(requireActivity() as AppCompatActivity, HomeActivity::class.java, R.anim.fade_in, R.anim.fade_out)

        }
    }


    /**
     * Shared error handler for all three login paths. It first restores the spinner and buttons.
     * Errors that are not ApiException get the generic message.
     */
    override fun onError(error: Throwable) {
        rotation.end()
        binding.spinner.visibility = View.GONE
        binding.btnFacebook.isEnabled = true
        binding.btnGoogle.isEnabled = true
        binding.btnLogin.isEnabled = true
        // The isAdded check matters because getString needs the fragment to be attached; a
        // detached fragment shows nothing, though the spinner and buttons above are still reset.
        if(error is ApiException && isAdded) {
            // The code maps to a message as follows: -421 shows email_gi_in_uso, and -420 depends
            // on loginType. A failed email attempt gets the invalid-credentials text, while a
            // Facebook or Google attempt gets autenticazione_non_riuscita_riprova_pi_tardi. Any
            // unlisted code, for example -500, shows unknownError with that code passed along.
            when (error.errorCode) {
                -421 -> {
                    customMessage.showMessage((getString(R.string.email_gi_in_uso)), null, "Error")
                }
                -420 -> {
                    if (loginType == "Email") {
                        customMessage.showMessage((getString(R.string.credenziali_non_valide_controlla_l_email_e_la_password_inserite)), null, "Error")
                    } else {
                        customMessage.showMessage((getString(R.string.autenticazione_non_riuscita_riprova_pi_tardi)), null, "Error")
                    }
                }
                -121 -> {
                    // For Google attempts, -121 opens SignupFacebookFragment with idGoogle under
                    // the "TOKEN" key instead of showing a message. Email and Facebook attempts
                    // get email_non_in_uso.
                    if (isAdded && !isStateSaved && context != null) {
                        if (loginType == "Google"){
                            val bundle = Bundle()
                            bundle.putString("TOKEN", idGoogle)
                            Helper.startFragment(
                                (requireContext() as AppCompatActivity),
                                SignupFacebookFragment(),
                                R.id.fragmentContainerView,
                                bundle,
                                null,
                                null,
                                true
                            )
                        } else {
                            customMessage.showMessage((getString(R.string.email_non_in_uso)), null, "Error")
                        }
                    }
                }
                else -> {
                    customMessage.showMessage((getString(R.string.unknownError)), error.errorCode, "Error")
                }

            }

        } else if (isAdded) {
            customMessage.showMessage((getString(R.string.unknownError)), null, "Error")
        }
    }


}
