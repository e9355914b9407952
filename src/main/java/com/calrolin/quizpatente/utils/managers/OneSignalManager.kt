/*
 * Wraps the OneSignal push SDK behind one Remote Config switch, and every public method returns
 * without touching the SDK when that switch is off. initialize must run with the Application
 * before the login, logout or permission calls use the SDK. sendSubscriptionID sends the device's
 * push subscription id to the app's backend through RetrofitQuizPatente, with this object set as
 * the listener that gets the reply or the error.
 */
package com.calrolin.quizpatente.utils.managers

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.user.User
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OneSignalManager : RetrofitQuizPatente.OnRegisterPushToken {

    /**
     * Both values are read once, when the object is first accessed, so a later Remote Config
     * activation does not change them for the rest of the process.
     */
    private val oneSignalIsEnabled: Boolean = FirebaseRemoteConfig.getInstance().getBoolean("onesignal_is_enabled")
    private val oneSignalAppId: String = FirebaseRemoteConfig.getInstance().getString("onesignal_app_id")

    fun initialize(application: Application) {
        if (oneSignalIsEnabled) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE
            OneSignal.initWithContext(application, oneSignalAppId)
        }
    }

    fun sendSubscriptionID(activity: AppCompatActivity) {
        if (!oneSignalIsEnabled) return

        val user: User? = UserManager.getInstance().loadUser(activity)
        val retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnRegisterPushTokenListener(this)
        val oneSignalOptedIn : String = OneSignal.User.pushSubscription.id
        // The id is sent only for a saved user with a non-null auth token; otherwise no request is
        // made.
        user?.authToken?.let { retrofitQuizPatente.registerPushToken(it, oneSignalOptedIn) }
    }

    fun login(user: User) {
        if (!oneSignalIsEnabled) return

        OneSignal.login(user.uid.toString())
    }

    fun logout() {
        if (!oneSignalIsEnabled) return

        OneSignal.logout()
    }

    fun requestPermission(fallbackToSettings: Boolean) {
        if (!oneSignalIsEnabled) return

        // requestPermission is a suspending call in the OneSignal SDK, so it runs in a coroutine
        // instead of blocking the caller.
        CoroutineScope(Dispatchers.IO).launch {
            OneSignal.Notifications.requestPermission(fallbackToSettings)
        }
    }

    override fun onRegisterPushToken(response: PrivacyResponse) {
        println(response)
    }

    override fun onError(error: Throwable) {
        println("ERROR: $error")
        error.printStackTrace()
    }

    interface NotificationHandler {
        fun handleNotification(type: String)
    }
}
