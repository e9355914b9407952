/*
 * Starts app-wide services once per process: Firebase is initialized first, then the installation
 * ID lookup and Remote Config setup begin, and only then is OneSignalManager.initialize called.
 * Each Firebase step returns at once, and its result arrives in an asynchronous listener that only
 * logs success or failure, so onCreate never waits for them.
 */
package com.calrolin.quizpatente

import android.app.Application
import android.util.Log
import com.calrolin.quizpatente.utils.managers.OneSignalManager
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class QuizPatenteApp : Application() {

    override fun onCreate() {
        super.onCreate()

        setupFirebase()

        // Initialize OneSignal
        OneSignalManager.initialize(this)
    }

    private fun setupFirebase() {
        // Initialize Firebase
        FirebaseApp.initializeApp(this)

        // Firebase installations
        setupFirebaseInstallations()

        // Firebase Remote Config
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(
            remoteConfigSettings {
                // Zero turns off fetch throttling, so every fetchAndActivate goes to the server
                // instead of reusing a recent fetch.
                minimumFetchIntervalInSeconds = 0L
            }
        )

        // Set default configs
        remoteConfig.setDefaultsAsync(R.xml.firebase_remote_config_default)
        // Until activation succeeds, reads fall back to the XML defaults set above; task.result
        // tells whether newly fetched values were activated.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("RemoteConfig", "Config params updated: ${task.result}")
            } else {
                Log.e("RemoteConfig", "Config params update failed", task.exception)
            }
        }
    }

    private fun setupFirebaseInstallations() {
        val firebaseInstallations = FirebaseInstallations.getInstance()
        firebaseInstallations.id.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("FirebaseInstallations", "Installation ID: ${task.result}")
            } else {
                Log.e("FirebaseInstallations", "Unable to get Installation ID", task.exception)
            }
        }
    }
}
