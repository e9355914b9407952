package com.calrolin.quizpatente.auth

import android.content.Intent
import android.os.Bundle
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.activities.RegistrationActivity
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /** The onboarding steps, then a licence chosen from the server's list opens the registration. */
    @Test
    fun chooseLicence() {
        val server = AuthUi.startServer()
        try {
            val onboarding = AppDriver.next(AppDriver.launch())
            AuthUi.tap(onboarding, "Continua")
            AuthUi.tap(onboarding, "Continua")
            AuthUi.waitFor(onboarding, "Patente AM")
            AuthUi.tap(onboarding, "Patente AM")
            AuthUi.tap(onboarding, "Continua")
            val registration = AppDriver.next(onboarding)
            assertTrue(registration is RegistrationActivity)
            assertEquals(4, OnboardingManager.instance.loadOnboarding(registration)!!.courseId)
        } finally {
            server.stop()
        }
    }

    /** "Skip": without a licence the guest gets the first course, and the home screen opens. */
    @Test
    fun skipThenContinueAsGuest() {
        val server = AuthUi.startServer()
        try {
            val onboarding = AppDriver.next(AppDriver.launch())
            AuthUi.tap(onboarding, "Salta")
            val registration = AppDriver.next(onboarding)
            AuthUi.tap(registration, "Continua come ospite")
            val home = AppDriver.next(registration)
            assertTrue(home is HomeActivity)
            val user = UserManager.instance.loadUser(home)!!
            assertEquals(0, user.type)
            assertEquals("Patente B", user.course?.formattedLabel)
        } finally {
            server.stop()
        }
    }

    /** A user who has not set the consents gets bottomSheets.BottomSheetPrivacy on the home screen. */
    @Test
    fun setConsentsOnHome() {
        val server = AuthUi.startServer()
        try {
            val home = AuthUi.guestAtHome(server, consents = false)
            AuthUi.waitFor(home, "Autoscuole")
            AuthUi.tap(home, "Non acconsento")
            AuthUi.tap(home, "Salva")
            assertTrue("La tua privacy" !in AppDriver.texts(home))
            AppDriver.until("the consents stored") {
                AuthUi.call(server, UserManager.instance.loadUser(home), "GET", "extras/privacy-settings/check") == """{"needToSet":false}"""
            }
        } finally {
            server.stop()
        }
    }

    /** The home screen goes to the background before the server says the consents are still to set:
     *  bottomSheets.BottomSheetPrivacy shows once the home screen is back. */
    @Test
    fun setConsentsAfterReturningToHome() {
        val server = AuthUi.startServer()
        try {
            AuthUi.storeGuest(server, consents = false)
            // opened and sent to the background at once: the main looper runs no answer in between
            val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent(AppDriver.providers(), HomeActivity::class.java))
                .create().start().postCreate(null).resume()
                .pause().saveInstanceState(Bundle()).stop()
            // the server's answers come back while it is in the background
            val end = System.nanoTime() + 3_000_000_000L
            while (System.nanoTime() < end) { AppDriver.idle(Duration.ofMillis(100)); Thread.sleep(10) }
            controller.restart().resume().visible()
            AuthUi.waitFor(controller.get(), "La tua privacy")
        } finally {
            server.stop()
        }
    }
}
