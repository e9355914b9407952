/*
 * Onboarding entry screen that logs its start through AnalyticsManager and asks
 * RetrofitQuizPatente for app settings each time it resumes. The result arrives through the
 * OnGetAppSettings callback, which forwards it to Helper.startMaintenanceActivity. The listener is
 * registered in onCreate, before onResume can send the first request.
 */
package com.calrolin.quizpatente.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.models.maintenance.AppSettings
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager

class OnboardingActivity : AppCompatActivity(), RetrofitQuizPatente.OnGetAppSettings {

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Set before setContentView so the inflated layout picks up this theme.
        setTheme(R.style.Theme_QuizPatenteOnboardingV2)
        setContentView(R.layout.activity_onboarding_v2)

        /** Initialize analytics tracker */
        AnalyticsManager.initialize(application)
        AnalyticsManager.getInstance().logEvent("onboarding__started")

        retrofitQuizPatente = RetrofitQuizPatente()

        retrofitQuizPatente.setOnGetAppSettings(this)

        customMessage = CustomMessageView(this)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Empties the bundle and skips the super call, so no view state is kept for recreation.
        outState.clear()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to this screen sends a new settings request and
        // triggers another callback.
        retrofitQuizPatente.getAppSettings()

    }

    override fun onGetAppSettings(response: AppSettings?) {
        Helper.startMaintenanceActivity(this,response)
    }

    override fun onError(error: Throwable) {
    }

}
