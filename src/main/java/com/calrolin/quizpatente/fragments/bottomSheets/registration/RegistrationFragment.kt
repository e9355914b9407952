/*
 * Hosts a registration flow that swaps child sheets for login, signup, email signup, password
 * recovery, web view, privacy and Google signup inside one container. Each child sheet is built in
 * onViewCreated with this fragment as its listener, and its callbacks come back here to replace
 * the container's content with the next sheet. Launch options come from the arguments bundle
 * written by newInstance. Closing is handed to an outer OnDismissListener, which the host must set
 * through setOnDismissListener before the close button or a child dismiss can fire.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentRegistrationBinding
import com.calrolin.quizpatente.models.registration.ResetPasswordData
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager

/**
 * A single object serves as the listener for every child sheet, so callbacks that share a method
 * name across interfaces, such as onLoginListener or onGoogleListener, all run the same override
 * here.
 */
class RegistrationFragment : Fragment(), LoginBottomSheetFragment.OnSignupListener,
    LoginBottomSheetFragment.OnPassRecoverListener, LoginBottomSheetFragment.OnDismissListener,
    LoginBottomSheetFragment.OnGoogleListener, SignupBottomSheetFragment.OnLoginListener,
    SignupBottomSheetFragment.OnDismissListener, SignupBottomSheetFragment.OnSignupWithEmailListener,
    SignupEmailBottomSheetFragment.OnSignupListener, SignupEmailBottomSheetFragment.OnWebViewListener, SignupEmailBottomSheetFragment.OnPrivacyListener, SignupBottomSheetFragment.OnGoogleListener,
    PassRecoverBottomSheetFragment.OnLoginListener, PassRecoverBottomSheetFragment.OnPassSuccessListener,
    RecoverSuccessBottomSheetFragment.OnLoginListener, WebViewBottomSheetFragment.OnDismissListener,
    PrivacyBottomSheet.OnDismissListener, BottomSheetGoogleSignupFragment.BottomSheetDismissListener,
    BottomSheetGoogleSignupFragment.OnDismissListener {

    private lateinit var userManager: UserManager
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentRegistrationBinding

    // descriptor
    private lateinit var loginBottomSheetFragment: LoginBottomSheetFragment
    private lateinit var signupBottomSheetFragment: SignupBottomSheetFragment
    private lateinit var passRecoverBottomSheetFragment: PassRecoverBottomSheetFragment
    private lateinit var recoverSuccessBottomSheetFragment: RecoverSuccessBottomSheetFragment
    private lateinit var signupEmailBottomSheetFragment: SignupEmailBottomSheetFragment
    private lateinit var webViewBottomSheetFragment: WebViewBottomSheetFragment
    private lateinit var privacyBottomSheet: PrivacyBottomSheet
    private lateinit var bottomSheetGoogleSignupFragment: BottomSheetGoogleSignupFragment

    // parameters
    private var user: User? = null

    /**
     * Because this is lateinit, tapping close or receiving a child dismiss before
     * setOnDismissListener is called throws UninitializedPropertyAccessException.
     */
    private lateinit var dismissListener: OnDismissListener

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // descriptor
        val section = requireArguments().getString("section") ?: ""
        // getBoolean returns false for a missing key, so a fragment built without newInstance
        // opens as if every flag were false.
        val isOnlySignup = requireArguments().getBoolean("isOnlySignup")
        val isOnlyLogin = requireArguments().getBoolean("isOnlyLogin")
        val canLoginAsGuest = requireArguments().getBoolean("canLoginAsGuest")

        // reference
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        // instance
        loginBottomSheetFragment = LoginBottomSheetFragment.newInstance(section, isOnlyLogin)
        // Child sheets are kept in fields and reused across replace calls, so their arguments and
        // listeners survive switching back and forth between them.
        loginBottomSheetFragment.setOnSignupListener(this)
        loginBottomSheetFragment.setOnPassRecoverListener(this)
        loginBottomSheetFragment.setOnDismissListener(this)
        loginBottomSheetFragment.setOnGoogleListener(this)

        signupBottomSheetFragment =
                SignupBottomSheetFragment.newInstance(section, isOnlySignup, canLoginAsGuest)
        signupBottomSheetFragment.setOnLoginListener(this)
        signupBottomSheetFragment.setOnSignupWithEmailListener(this)
        signupBottomSheetFragment.setOnDismissListener(this)
        signupBottomSheetFragment.setOnFacebookListener(this)

        // Built without arguments; the recover-success sheet below receives its data later, in
        // onPassSuccessListener.
        passRecoverBottomSheetFragment = PassRecoverBottomSheetFragment()
        passRecoverBottomSheetFragment.setOnLoginListener(this)
        passRecoverBottomSheetFragment.setOnPassSuccessListener(this)

        recoverSuccessBottomSheetFragment = RecoverSuccessBottomSheetFragment()
        recoverSuccessBottomSheetFragment.setOnLoginListener(this)

        signupEmailBottomSheetFragment = SignupEmailBottomSheetFragment.newInstance(section)
        signupEmailBottomSheetFragment.setOnSignupListener(this)
        signupEmailBottomSheetFragment.setOnWebViewListener(this)
        signupEmailBottomSheetFragment.setOnPrivacyListener(this)

        privacyBottomSheet = PrivacyBottomSheet()
        privacyBottomSheet.setOnDismissListener(this)

        // This placeholder is replaced by a token-bearing instance in onGoogleListener before it
        // is ever shown.
        bottomSheetGoogleSignupFragment = BottomSheetGoogleSignupFragment()
        bottomSheetGoogleSignupFragment.setBottomSheetDismissListener(this)
        bottomSheetGoogleSignupFragment.setOnDismissListener(this)

        // listener
        binding.btnClose.setOnClickListener { dismissListener.onDismissListener() }

        // fragment transition
        with(parentFragmentManager.beginTransaction()) {
            // The first sheet depends only on isOnlyLogin: newInstance("s", false) opens signup,
            // and newInstance("s", false, true) opens login.
            replace(R.id.registrationController, if (isOnlyLogin) loginBottomSheetFragment else signupBottomSheetFragment)
            // commitAllowingStateLoss does not throw after state has been saved, but the swap can
            // then be lost if the activity is recreated.
            commitAllowingStateLoss()
        }
    }

    /**
     * Must be called by the host right after creation, since this fragment only forwards
     * dismissals and never closes itself.
     */
    fun setOnDismissListener(listener: OnDismissListener) {
        dismissListener = listener
    }

    // LoginBottomSheetFragment.OnSignupListener

    override fun onSignupListener() {
        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, signupBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    // SignupBottomSheetFragment.OnLoginListener

    override fun onLoginListener() {
        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, loginBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    // LoginBottomSheetFragment.OnPassRecoverListener

    override fun onPassRecoverListener() {
        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, passRecoverBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    /**
     * The data is set on the reused success sheet before the replace is committed, so it is
     * present when that sheet is shown.
     */
    override fun onPassSuccessListener(resetData: ResetPasswordData) {
        with(parentFragmentManager.beginTransaction()) {

            // descriptor
            recoverSuccessBottomSheetFragment.setResetPasswordData(resetData)

            replace(R.id.registrationController, recoverSuccessBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    // LoginBottomSheetFragment.OnDismisslistener

    override fun onDismissListener() {
        // A dismiss from a child sheet is passed straight to the host, so it closes the whole flow
        // instead of stepping back to a previous sheet.
        dismissListener.onDismissListener()
    }

    // SignupBottomSheetFragment.OnSignupWithEmailListener

    override fun onSignupWithEmailListener(section: String) {
        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, signupEmailBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    // SignupEmailBottomSheetFragment.OnWebViewListener

    override fun onWebViewListener(url: String, type: String) {
        // A new instance is made on each request because url and type travel in its arguments, so
        // the listener has to be attached again.
        webViewBottomSheetFragment = WebViewBottomSheetFragment.newInstance(url, type)
        webViewBottomSheetFragment.setOnDismissListener(this)

        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, webViewBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    override fun onPrivacyListener(url: String) {
        // This overwrites the argument-less instance built in onViewCreated with one that carries
        // the URL, and then attaches the listener again.
        privacyBottomSheet = PrivacyBottomSheet.newInstance(url)
        privacyBottomSheet.setOnDismissListener(this)

        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, privacyBottomSheet)
            commitAllowingStateLoss()
        }
    }

    /**
     * Unlike onDismissListener, this returns to the signup sheet and keeps the flow open.
     */
    override fun onBottomSheetDismissed() {
        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, signupBottomSheetFragment)
            commitAllowingStateLoss()
        }
    }

    // LoginBottomSheetFragment.OnGoogleListener, SignupBottomSheetFragment.OnGoogleListener

    override fun onGoogleListener(token: String, section: String) {
        // A new instance is built for each token, so the latest token and section are used rather
        // than those of an earlier attempt.
        bottomSheetGoogleSignupFragment = BottomSheetGoogleSignupFragment.newInstance(token, section)
        bottomSheetGoogleSignupFragment.setBottomSheetDismissListener(this)
        bottomSheetGoogleSignupFragment.setOnDismissListener(this)

        with(parentFragmentManager.beginTransaction()) {
            replace(R.id.registrationController, bottomSheetGoogleSignupFragment)
            commitAllowingStateLoss()
        }
    }

    companion object {

        /**
         * isOnlyLogin defaults to false and canLoginAsGuest to true, so newInstance("s", true)
         * opens the signup sheet and still allows guest login.
         */
        fun newInstance(
                section: String, isOnlySignup: Boolean, isOnlyLogin: Boolean = false,
                canLoginAsGuest: Boolean = true
        ): RegistrationFragment = RegistrationFragment()
                .apply {
                    // descriptor
                    arguments = Bundle().apply {
                        putString("section", section)
                        putBoolean("isOnlySignup", isOnlySignup)
                        putBoolean("isOnlyLogin", isOnlyLogin)
                        putBoolean("canLoginAsGuest", canLoginAsGuest)
                    }
                }
    }

    /**
     * Implemented by the host to close the container that holds this fragment. The close button
     * and every dismiss forwarded from a child sheet call it.
     */
    interface OnDismissListener {

        fun onDismissListener()
    }
}
