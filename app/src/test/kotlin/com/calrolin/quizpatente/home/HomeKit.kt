package com.calrolin.quizpatente.home

import com.calrolin.quizpatente.AppDriver
import android.location.Location
import android.location.LocationManager
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubserver.StubServer

/** Test helpers for the home screen and the quizzes, games and rewards started from it: a stored guest, the home screen, taps by visible text. */
object HomeKit {

    /** A guest registered at the server (course 1, Italian) who has answered the privacy consents and
     *  chosen ads over the trial, stored as the program stores it. */
    fun guest(server: StubServer): User {
        val user = store(http(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}"""))
        AppDriver.consent(server, user)
        return user
    }

    fun store(json: String): User = Gson().fromJson(json, User::class.java).also {
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), it)
    }

    /**
     * The fused location provider as Play services would answer it, from the device's last GPS fix
     * (which a test sets through ShadowLocationManager): there are no Play services under Robolectric.
     * zzbp is play-services-location 21.0.1's FusedLocationProviderClient.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzbp", isInAndroidSdk = false)
    class FusedLocation {
        @Implementation
        fun getLastLocation(): Task<Location> = Tasks.forResult(
            RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER)
        )
    }
}
