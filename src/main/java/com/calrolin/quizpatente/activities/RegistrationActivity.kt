/*
 * Registration screen that, like onboarding, fetches app settings through RetrofitQuizPatente
 * every time it resumes and passes the possibly null result to Helper.startMaintenanceActivity.
 * Analytics is initialized here, but no event is logged.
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

class RegistrationActivity : AppCompatActivity(), RetrofitQuizPatente.OnGetAppSettings {

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        AnalyticsManager.initialize(application)

        customMessage = CustomMessageView(this)

        retrofitQuizPatente = RetrofitQuizPatente()

        // Registered in onCreate so the callback is already in place when onResume sends the first
        // request.
        retrofitQuizPatente.setOnGetAppSettings(this)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Clearing the bundle without calling super keeps no state for recreation.
        outState.clear()
    }

    override fun onResume() {
        super.onResume()

        retrofitQuizPatente.getAppSettings()

    }

    override fun onGetAppSettings(response: AppSettings?) {

        // The response may be null and is passed on unchanged.
        Helper.startMaintenanceActivity(this,response)
    }

    override fun onError(error: Throwable) {
    }

}
