package com.calrolin.quizpatente.profile

import com.calrolin.quizpatente.AppDriver
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With push enabled in the shipped remote config, the launch registers the device's push subscription for the stored user. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun theLaunchRegistersThePushSubscription() {
        val server = AppDriver.startServer()
        try {
            val user = ProfileKit.user(server)
            AppDriver.launch()
            AppDriver.until("push token at the server") { ProfileKit.serverUser(server, user).has("push_token") }
            assertEquals(OneSignal.User.pushSubscription.id, ProfileKit.serverUser(server, user)["push_token"].asString)
        } finally {
            server.stop()
        }
    }
}
