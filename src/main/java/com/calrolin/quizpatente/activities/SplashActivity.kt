/*
 * Splash screen that loads the saved user and onboarding state, clears stored home data, starts
 * the ad, analytics and push SDKs, then requests app settings from the backend. When the settings
 * response starts no maintenance screen, or the request fails, navigateToNextScreen picks the next
 * activity after a 1.5-second pause. A user with a uid goes to HomeActivity, through an
 * interstitial ad first when not pro. Without a uid, the user goes to RegistrationActivity if
 * onboarding data was saved, otherwise to OnboardingActivity.
 */
package com.calrolin.quizpatente.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.zalnelia.bluestack.BlueStack
import com.zalnelia.bluestack.initialization.InitializationListener
import com.zalnelia.bluestack.initialization.InitializationStatus
import com.calrolin.ghostover.BDGhostover
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.ActivitySplashBinding
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.HomeManager
import com.calrolin.quizpatente.utils.managers.InterstitialPlacement
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.OneSignalManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    private var user: User? = null
    private var onboarding: Onboarding? = null

    private lateinit var userManager: UserManager
    private lateinit var homeManager: HomeManager
    private lateinit var onboardingManager: OnboardingManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    val bundle = Bundle()

    private val adManager = AdManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before the settings listener is set and before getAppSettings is called at the
        // end of onCreate.
        retrofitQuizPatente = RetrofitQuizPatente()

        userManager = UserManager.getInstance()
        // A null result, or a user without uid, sends navigation to the registration or onboarding
        // branch.
        user = userManager.loadUser(this)

        onboardingManager = OnboardingManager.getInstance()
        // Left null when nothing is saved, which later routes to OnboardingActivity.
        if (onboardingManager.loadOnboarding(this) != null) onboarding = onboardingManager.loadOnboarding(this)!!

        homeManager = HomeManager.getInstance()
        // Runs on every launch, before any navigation happens.
        homeManager.deleteHome(this)

        BDGhostover.initialize(this@SplashActivity)

        MobileAds.initialize(this) {}

        AnalyticsManager.initialize(application)
        AnalyticsManager.getInstance().startAnalytics()

        OneSignalManager.sendSubscriptionID(this@SplashActivity)

        // The app id is read from Remote Config at this moment, so it reflects whatever values are
        // active when the splash opens.
        val zalneliaAppId = FirebaseRemoteConfig.getInstance().getString("zalnelia_app_id")
        BlueStack.initialize(this, zalneliaAppId, object : InitializationListener {
            override fun onInitialized(status: InitializationStatus) {}
        })

        // The listener is attached before the request is sent, so the response callback has a
        // handler.
        retrofitQuizPatente.setOnGetAppSettings(object : RetrofitQuizPatente.OnGetAppSettings {
            override fun onGetAppSettings(response: AppSettings?) {
                // Continue only when no maintenance screen was started
                if (!Helper.startMaintenanceActivity(this@SplashActivity, response, true)) {
                    navigateToNextScreen()
                }
            }

            override fun onError(error: Throwable) {
                // A failed settings request still lets startup continue, just without the
                // maintenance check.
                navigateToNextScreen()
            }
        })

        retrofitQuizPatente.getAppSettings()
    }

    private fun navigateToNextScreen() {
        // Only a non-null uid counts as a signed-in user here; both tracking ids are set to it
        // before routing.
        if (user?.uid != null) {
            Firebase.crashlytics.setUserId(user?.uid.toString())
            Firebase.analytics.setUserId(user?.uid.toString())

            // Launched in lifecycleScope, so the delay and navigation are cancelled if the
            // activity is destroyed first.
            lifecycleScope.launch {
                delay(1500)

                // Only an explicit false shows the ad; if pro is null, the comparison fails and
                // the else branch opens HomeActivity directly.
                if (user?.pro == false) {
                    // Both the closed and failed-to-load listeners are registered before the ad is
                    // shown, so HomeActivity opens on either outcome; without the failure
                    // listener, a load error would leave the user on the splash.
                    adManager.setOnAdClosedListener(object : AdManager.OnAdClosedListener {
                        override fun onAdClosedListener() {
                            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                            startActivity(intent)
                        }
                    })

                    adManager.setOnInterstitialFailedToLoadListener(object : AdManager.OnInterstitialFailedToLoadListener {
                        override fun onInterstitialFailedToLoad() {
                            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                            startActivity(intent)
                        }
                    })

                    adManager.showInterstitialAd(this@SplashActivity, InterstitialPlacement.APP_LAUNCH)
                } else {
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                }
            }
        } else {
            // No uid but saved onboarding means onboarding was completed, so the user continues to
            // registration.
            if (onboarding != null) {
                lifecycleScope.launch {
                    delay(1500)

                    Helper.startActivity(
                        this@SplashActivity,
                        RegistrationActivity::class.java,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }
            } else {
                // No user and no onboarding data, as on a first launch, so the onboarding flow
                // starts.
                lifecycleScope.launch {
                    delay(1500)

                    Helper.startActivity(
                        this@SplashActivity,
                        OnboardingActivity::class.java,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                }
            }
        }
    }

}
