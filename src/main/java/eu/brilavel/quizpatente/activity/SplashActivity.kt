/*
 * Shows the splash layout and, unless it was started with the "LOGOUT" extra, sets Remote Config
 * defaults and initializes AdvManager. It then waits 1.5 seconds on a Handler. When logging out,
 * it first clears the current player. If a player is logged in, it tags Crashlytics with that
 * player's uid. In every case it calls next() only if the activity is neither destroyed nor
 * finishing.
 */
package eu.brilavel.quizpatente.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Window
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.walkthrough.Wt000ParentActivity
import eu.brilavel.quizpatente.extensions.checkConnection
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors

class SplashActivity : Wt000ParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        statusBarColorInt(Color.WHITE)
        navigationBarColorInt(Colors.blue)
        setContentView(R.layout.activity_splash)

        // ads are initialized only when not restarting after a logout
        if (!intent.getBooleanExtra("LOGOUT", false)) {
            FirebaseRemoteConfig.getInstance().setDefaults(R.xml.firebase_config_default)

            // When online, AdvManager is initialized only inside the success listener of
            // fetchAndActivate, so it runs after the fetched values are active. When offline, it
            // runs at once with the defaults.
            if (checkConnection()) {
                FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnSuccessListener { AdvManager.initialize(this@SplashActivity) }

            } else {
                AdvManager.initialize(this@SplashActivity)
            }
        }

        // The delayed block reaches the activity only through weakAct, and it checks the result
        // for null before using it.
        val weakAct = weak()

        // The no-argument Handler posts to the current thread's looper, here the main thread. The
        // block runs 1500 ms later even if the user has left the screen, which is why both
        // branches check isDestroyed and isFinishing.
        Handler().postDelayed({
            if (intent.getBooleanExtra("LOGOUT", false)) {
                CurrentPlayerWrapper.notifyNoPlayer(false)
            }

            val player = CurrentPlayerWrapper.get()

            // Both branches end in the same next() call. The logged-in path differs only in
            // setting the Crashlytics keys first.
            if (!player.isLocalOrServerLogged()) {
                // go on only if the activity is still alive
                weakAct.get()?.let {
                    if (!it.isDestroyed && !it.isFinishing) {
                        next()
                    }
                }
                return@postDelayed
            }

            FirebaseCrashlytics.getInstance().setCustomKey("CURRENT_ACCOUNT", "${player.threadSafeUid}")
            FirebaseCrashlytics.getInstance().setUserId("${player.threadSafeUid}")

            weakAct.get()?.let {
                if (!it.isDestroyed && !it.isFinishing) {
                    next()
                }
            }

        }, 1500L)
    }
}
