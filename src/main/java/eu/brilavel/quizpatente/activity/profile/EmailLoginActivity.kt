/*
 * Drives a screen where the user either signs in with an email and password or creates an account,
 * and can also start a Facebook login. The modeSignup flag is flipped by the switch button, which
 * also restyles the action button and shows or hides the signup-only fields. The same flag decides
 * which checks the action button runs and whether it calls the login or the register request.
 * Before any request starts, a popup asks whether to merge accounts, and the chosen flag is passed
 * on. A successful request shows a toast and restarts the app; a failed one shows an error popup,
 * which offers password recovery when the server reports a wrong password.
 */
package eu.brilavel.quizpatente.activity.profile

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.widget.Button
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaEditText
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.bar.Bar
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toViewVisibility
import eu.brilavel.quizpatente.extensions.viewsVisibility
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.HttpResponseDataError

/**
 * Every view lookup below goes through the layout set in onCreate, so all of its IDs must exist in
 * that layout.
 */
class EmailLoginActivity : CommonParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any findViewById call, which would otherwise return null and fail
        // on the non-null receivers used below.
        setContentView(R.layout.activity_wt_025_login_email_psw)


        // The terms checkbox label is built from a string resource read as HTML, so links in the
        // text show as styled spans.
        findViewById<AppCompatCheckBox>(R.id.check_sermetra).apply {
            val s = getString(R.string.accept_toc_privacy)
            // From API 24 the two-argument fromHtml with compact mode is used; older devices fall
            // back to the one-argument form.
            text = if (Build.VERSION.SDK_INT >= 24) {
                @Suppress("DEPRECATION")
                Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(s)
            }
            // LinkMovementMethod lets taps on links in the label open them. Any exception from
            // setting it is swallowed, so the label still shows even if links cannot be made
            // clickable.
            try {
                movementMethod = LinkMovementMethod.getInstance()
            } catch (ignored: Exception) {
            }
        }

        // The marketing checkbox is built the same way as the terms checkbox. Its checked state is
        // read only when a registration request is built.
        findViewById<AppCompatCheckBox>(R.id.marketing).apply {
            val s = getString(R.string.text_marketing)
            text = if (Build.VERSION.SDK_INT >= 24) {
                @Suppress("DEPRECATION")
                Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(s)
            }
            try {
                movementMethod = LinkMovementMethod.getInstance()
            } catch (ignored: Exception) {
            }
        }




        // The checks run in a fixed order: name (signup only), then email, then password length,
        // then password match (signup only). The first failing check shows its popup and stops, so
        // the user sees only one error at a time.
        findViewById<ComfortaaButton>(R.id.btn_action)
                .setOnClickListener {
                    // The name is read in both modes but is checked and sent only in signup mode.
                    val name = it.rootView.findViewById<ComfortaaEditText>(R.id.name).text.toString()
                    // Length is counted on the untrimmed text, so spaces count: "Al" (2) is
                    // rejected, while " Al" (3) passes.
                    if (modeSignup && name.length < 3) {
                        it.getActivity().asCPA()?.showPopup(
                                title = R.string.error_invalid_name_title,
                                message = R.string.error_invalid_name_message,
                                dismissButton = android.R.string.ok
                        )
                    } else (it.rootView.findViewById<ComfortaaEditText>(R.id.email).text?.trim()?.toString() ?: "").let { email ->
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            // Reached when the trimmed email, or an empty string if the text is
                            // null, does not match the platform's email address pattern.
                            it.getActivity().asCPA()?.showPopup(
                                    title = R.string.error_invalid_email_title,
                                    message = R.string.error_invalid_email_message,
                                    dismissButton = android.R.string.ok
                            )
                        } else it.rootView.findViewById<ComfortaaEditText>(R.id.password).text.toString().let { password ->
                            if (password.length < 5) {
                                // The password is not trimmed, and fewer than 5 characters is
                                // rejected: "abcd" fails, while "abcde" passes.
                                it.getActivity().asCPA()?.showPopup(
                                        title = R.string.error_invalid_password_title,
                                        message = R.string.error_invalid_password_message,
                                        dismissButton = android.R.string.ok
                                )
                            } else if (modeSignup && !password.contentEquals(it.rootView.findViewById<ComfortaaEditText>(R.id.password2).text ?: "")) {
                                // Signup only. contentEquals compares the password with the
                                // characters of the confirm field, treating a null text as empty,
                                // so a blank confirm field never matches a non-empty password.
                                it.getActivity().asCPA()?.showPopup(
                                        title = R.string.error_invalid_match_password_title,
                                        message = R.string.error_invalid_match_password_message,
                                        dismissButton = android.R.string.ok
                                )
                            } else if (!modeSignup) {
                                (it.getActivity() as? CommonParentActivity)?.also { parent ->

                                    fun login(button: Button, merge: Boolean) {
                                        // Every callback below reads this reference with get() and
                                        // does nothing when it returns null, so a late response on
                                        // a destroyed screen changes no UI.
                                        val weakReference = button.getActivity().asCPA()?.weak()
                                        // merge comes from the popup button the user picked.
                                        // According to its handler names, onSubscribe shows
                                        // progress and both onComplete and onError hide it.
                                        ApiManager.user_emailLogin(merge, email, password).subscribeFull(
                                                onNext = { result ->
                                                    weakReference?.get()?.run {

                                                        // The toast uses the application context so it stays
                                                        // visible through restartApp, which runs right after
                                                        // it.
                                                        Toast.makeText(applicationContext, result.formatWithName(context = this, format = R.string.logged_as_xxx), Toast.LENGTH_LONG).show()
                                                        restartApp(false)
                                                    }
                                                },
                                                onError = { error ->
                                                    weakReference?.get()?.also { parent ->
                                                        parent.hideProgress()

                                                        // Only an HttpResponseDataError flagged as a
                                                        // wrong-password error gets the recovery option;
                                                        // every other error gets a plain popup with its
                                                        // message.
                                                        if (error is HttpResponseDataError && error.isErrorWrongPassword) {
                                                            // The extra button sends a recovery request for the
                                                            // email that was validated above, and that request
                                                            // shows and hides progress through the same weak
                                                            // reference.
                                                            parent.asCPA()?.showPopup(
                                                                    *arrayOf(
                                                                            parent.getString(R.string.recover_password) to { _: Button ->
                                                                                ApiManager.user_passwordRecover(email).subscribeFull(
                                                                                        onNext = {
                                                                                            weakReference?.get()?.also {
                                                                                                // The confirmation popup is shown only when the
                                                                                                // recovery request delivers a value; a failed
                                                                                                // recovery just hides progress, with no message.
                                                                                                it.showPopup(
                                                                                                        title = R.string.recover_ok_title,
                                                                                                        message = R.string.recover_ok_message,
                                                                                                        dismissButton = android.R.string.ok)
                                                                                            }
                                                                                        },
                                                                                        onError = { weakReference?.get()?.hideProgress() },
                                                                                        onComplete = { weakReference?.get()?.hideProgress() },
                                                                                        onSubscribe = { weakReference?.get()?.showProgress() }
                                                                                )
                                                                            }
                                                                    ),
                                                                    title = parent.getString(R.string.ops_errore),
                                                                    message = error.message,
                                                                    dismissButton = parent.getString(android.R.string.ok)
                                                            )
                                                        } else {
                                                            // Generic failure: the error's own message is shown
                                                            // under a fixed title.
                                                            parent.asCPA()?.showPopup(
                                                                    title = parent.getString(R.string.ops_errore),
                                                                    message = error.message,
                                                                    dismissButton = parent.getString(android.R.string.ok)
                                                            )
                                                        }
                                                    }
                                                },
                                                onComplete = { weakReference?.get()?.hideProgress() },
                                                onSubscribe = { weakReference?.get()?.showProgress() }
                                        )
                                    }
                                    // The login request starts only from this popup. The
                                    // account_merge_ok button passes merge=true and
                                    // account_merge_ko passes merge=false. Closing the popup
                                    // without picking a button sends nothing.
                                    parent.showPopup(
                                            *arrayOf(
                                                    R.string.account_merge_ok to { button: Button ->
                                                        login(button, true)
                                                    },
                                                    R.string.account_merge_ko to { button: Button ->
                                                        login(button, false)
                                                    }
                                            ),
                                            title = R.string.cosa_vuoi_fare,
                                            message = R.string.account_merge_message)
                                }
                            } else {
                                (it.getActivity() as? CommonParentActivity)?.also { parent ->

                                    fun register(button: Button, merge: Boolean) {
                                        // Same flow as login, but the request also carries the
                                        // name. It runs only after every signup check has passed.
                                        val weakReference = button.getActivity().asCPA()?.weak()
                                        // The marketing consent is read from the checkbox when the
                                        // popup button is tapped, not when the form was validated.
                                        // The last argument is always false here.
                                        ApiManager.user_emailRegister(merge, name, email, password, button.rootView.findViewById<AppCompatCheckBox>(R.id.marketing).isChecked, false).subscribeFull(
                                                onNext = { result ->
                                                    weakReference?.get()?.run {

                                                        // As with login, a successful registration ends with
                                                        // a toast and an app restart.
                                                        Toast.makeText(applicationContext, result.formatWithName(context = this, format = R.string.logged_as_xxx), Toast.LENGTH_LONG).show()
                                                        restartApp(false)
                                                    }
                                                },
                                                onError = { error ->
                                                    weakReference?.get()?.also { parent ->
                                                        parent.hideProgress()

                                                        // The registration error path uses the same
                                                        // wrong-password test and recovery offer as the
                                                        // login path.
                                                        if (error is HttpResponseDataError && error.isErrorWrongPassword) {
                                                            parent.asCPA()?.showPopup(
                                                                    *arrayOf(
                                                                            parent.getString(R.string.recover_password) to { _: Button ->
                                                                                ApiManager.user_passwordRecover(email).subscribeFull(
                                                                                        onNext = {
                                                                                            weakReference?.get()?.also {
                                                                                                it.showPopup(
                                                                                                        title = R.string.recover_ok_title,
                                                                                                        message = R.string.recover_ok_message,
                                                                                                        dismissButton = android.R.string.ok)
                                                                                            }
                                                                                        },
                                                                                        onError = { weakReference?.get()?.hideProgress() },
                                                                                        onComplete = { weakReference?.get()?.hideProgress() },
                                                                                        onSubscribe = { weakReference?.get()?.showProgress() }
                                                                                )
                                                                            }
                                                                    ),
                                                                    title = parent.getString(R.string.ops_errore),
                                                                    message = error.message,
                                                                    dismissButton = parent.getString(android.R.string.ok)
                                                            )
                                                        } else {
                                                            parent.asCPA()?.showPopup(
                                                                    title = parent.getString(R.string.ops_errore),
                                                                    message = error.message,
                                                                    dismissButton = parent.getString(android.R.string.ok)
                                                            )
                                                        }
                                                    }
                                                },
                                                onComplete = { weakReference?.get()?.hideProgress() },
                                                onSubscribe = { weakReference?.get()?.showProgress() }
                                        )
                                    }
                                    // As with login, registration needs an explicit merge choice;
                                    // the two buttons map to merge=true and merge=false.
                                    parent.showPopup(
                                            *arrayOf(
                                                    R.string.account_merge_ok to { button: Button ->
                                                        register(button, true)
                                                    },
                                                    R.string.account_merge_ko to { button: Button ->
                                                        register(button, false)
                                                    }
                                            ),
                                            title = R.string.cosa_vuoi_fare,
                                            message = R.string.account_merge_message)
                                }
                            }
                        }
                    }
                }


        // Checking or unchecking the terms box changes only the Facebook button, through
        // enableSignup. The email action button is not affected.
        findViewById<AppCompatCheckBox>(R.id.check_sermetra)
                .setOnCheckedChangeListener { _, checked ->
                    enableSignup(checked)
                }

        // The flag is flipped first, so the ViewSwitchData built right after describes the mode
        // being entered. For example, going from login to signup turns the action button into the
        // orange register button and shows the extra fields.
        findViewById<ComfortaaButton>(R.id.btn_switch)
                .setOnClickListener { switchView ->
                    modeSignup = !modeSignup
                    (
                            if (modeSignup)
                                ViewSwitchData(
                                        ctaText = R.string.registrati,
                                        ctaBkg = R.drawable.btn_orange_round,
                                        switchText = R.string.ho_gia_un_account,
                                        switchBkg = R.drawable.btn_green_round,
                                        registerFormVisibile = true
                                )
                            else
                                ViewSwitchData(
                                        ctaText = R.string.accedi,
                                        ctaBkg = R.drawable.btn_green_round,
                                        switchText = R.string.ho_bisogno_di_un_account,
                                        switchBkg = R.drawable.btn_orange_round,
                                        registerFormVisibile = false
                                )
                    ).also { data ->
                        (switchView as Button).apply {
                            setText(data.switchText)
                            setBackgroundResource(data.switchBkg)
                            rootView.run {
                                // The bar's center text follows the action label of the new mode.
                                findViewById<Bar>(R.id.bar).setBarCenter(7, data.ctaText)
                                // The name field, the confirm password field and the marketing
                                // checkbox are shown only in signup mode and hidden in login mode.
                                viewsVisibility(
                                        arrayOf(
                                                this@EmailLoginActivity.findViewById<ComfortaaEditText>(R.id.name),
                                                findViewById<ComfortaaEditText>(R.id.password2),
                                                findViewById<AppCompatCheckBox>(R.id.marketing)
                                        ), data.registerFormVisibile.toViewVisibility)

                                // The action button's label and background match the mode, and its
                                // click handler reads modeSignup when clicked, so no listener
                                // needs to be replaced.
                                findViewById<ComfortaaButton>(R.id.btn_action).apply {
                                    setText(data.ctaText)
                                    setBackgroundResource(data.ctaBkg)
                                }
                            }
                        }
                    }
                }

        // Like email login, a Facebook login first asks whether to merge accounts.
        findViewById<ComfortaaButton>(R.id.btn_fb)
                .setOnClickListener {
                    (it?.getActivity() as? CommonParentActivity)?.also { parent ->

                        fun fbLogin(button: Button, merge: Boolean) {
                            // Runs only if the button's activity is an EmailLoginActivity;
                            // otherwise nothing happens.
                            button.getActivity()?.let { it as? EmailLoginActivity }?.performFbLoginAndRestart(merge)
                        }
                        parent.showPopup(
                                *arrayOf(
                                        R.string.account_merge_ok to { button: Button ->
                                            fbLogin(button, true)
                                        },
                                        R.string.account_merge_ko to { button: Button ->
                                            fbLogin(button, false)
                                        }
                                ),
                                title = R.string.cosa_vuoi_fare,
                                message = R.string.account_merge_message)
                    }
                }
    }

    /**
     * Disabled means not clickable and drawn at half opacity; enabled restores full opacity.
     */
    private fun enableSignup(enabled: Boolean) {
        findViewById<ComfortaaButton>(R.id.btn_fb).isEnabled = enabled
        findViewById<ComfortaaButton>(R.id.btn_fb).alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Starts in login mode. Only the switch button changes it, and the action button reads it on
     * every click.
     */
    private var modeSignup: Boolean = false

    // holders
    private data class ViewSwitchData(@StringRes val ctaText: Int, @DrawableRes val ctaBkg: Int, @StringRes val switchText: Int, @DrawableRes val switchBkg: Int, val registerFormVisibile: Boolean)

}
