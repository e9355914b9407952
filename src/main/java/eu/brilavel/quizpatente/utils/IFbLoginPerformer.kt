/*
 * Lets an Activity or Fragment run a Facebook login and get the user's first name and email.
 * performFbLogin checks connectivity, can register a callback on a lazily created CallbackManager,
 * logs out, then logs in with permissions taken from Remote Config. The host must pass its
 * activity results to onActivityFbResult so that the outcome reaches the CallbackManager. On
 * success a Graph "me" request fetches the fields for the callback. A failed connection check, a
 * Graph response, an error and a cancel each end with an "fb_login" broadcast.
 */
package eu.brilavel.quizpatente.utils

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.checkConnection

import org.jetbrains.anko.bundleOf
import org.json.JSONObject

import java.lang.ref.WeakReference

/**
 * IMPL is the implementing type itself, so the callback gets the concrete performer without a
 * cast.
 */
interface IFbLoginPerformer<IMPL : IFbLoginPerformer<IMPL>>{
    var fbCallbackManager: CallbackManager?

    fun onActivityFbResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    fun performFbLogin(context: Context, callback: ((performer: IMPL, result: LoginResult, firstName: String?, email: String?) -> Unit)? = null) {
        if(context.checkConnection()) {
            if (callback != null) {
                registerFbCallback(context, callback)
            }
            // The value is split on commas without trimming, so "email,public_profile" gives two
            // permission names.
            val fbLoginPermissions = FirebaseRemoteConfig.getInstance().getString("fb_login_permissions_comma_listed").split(',')
            LoginManager.getInstance().logOut(); //make sure to ask again permission
            // Only Activity and Fragment implementers start a login; for any other type the
            // callback may be registered, but no login begins.
            when (this){
                is Activity -> LoginManager.getInstance().logInWithReadPermissions(this, fbLoginPermissions)
                is Fragment -> LoginManager.getInstance().logInWithReadPermissions(this, fbLoginPermissions)
            }
        }
        else{
            Toast.makeText(context.applicationContext, R.string.error_occourred_check_connectivity, Toast.LENGTH_LONG).show()
            context.sendBroadcast(Intent().apply { action = "fb_login" })
        }
    }

    private fun registerFbCallback(context: Context, callback: (performer: IMPL, result: LoginResult, firstName: String?, email: String?) -> Unit){
        if (fbCallbackManager == null) {
            fbCallbackManager = CallbackManager.Factory.create()
        }
        @Suppress("UNCHECKED_CAST")
        LoginManager.getInstance().registerCallback(fbCallbackManager, object : WeakRefFacebookCallback<IMPL, LoginResult>(this as IMPL) {
            override fun onSuccess(weak: WeakReference<IMPL>, result: LoginResult) {
                val request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken()
                ) { me: JSONObject?, response ->
                    var firstName: String? = null
                    var email: String?= null
                    try {
                        // optString with a null fallback gives null when the field is absent, and
                        // the safe call gives null when me is null.
                        firstName = me?.optString("first_name", null)
                    }
                    catch (e: Exception) { }

                    try {
                        email = me?.optString("email", null)
                    }
                    catch (e: Exception) { }

                    weak.get()?.let { callback(it, result, firstName, email) }

                    context.asCPA()
                    context.sendBroadcast(Intent().apply { action = "fb_login" })
                }
                // Limits the "me" request to the two fields read in the response handler.
                val parameters = bundleOf("fields" to "first_name,email")
                request.parameters = parameters
                request.executeAsync()
            }

            override fun onError(weak: WeakReference<IMPL>, exception: FacebookException) {
                // On error the user callback is not called; the exception is only recorded, and
                // then the broadcast is sent.
                FirebaseCrashlytics.getInstance().recordException(exception)
                context.sendBroadcast(Intent().apply { action = "fb_login" })
            }

            override fun onCancel(weak: WeakReference<IMPL>) {
                super.onCancel(weak)
                context.sendBroadcast(Intent().apply { action = "fb_login" })
            }
        })
    }
}
