/*
 * Checks where the splash screen leads under four starting conditions: a new user reaches the
 * onboarding, an unreachable endpoint still reaches the onboarding, a stored guest reaches home,
 * and a maintenance flag in the served settings reaches the maintenance screen. Each test calls
 * startServer before launching, because it clears the managers' state and points the endpoint at
 * the server, and stops the server in finally so a failed assertion leaves nothing running.
 */
package com.calrolin.quizpatente

import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.activities.MaintenanceActivity
import com.calrolin.quizpatente.activities.OnboardingActivity
import com.calrolin.quizpatente.activities.SplashActivity
import com.calrolin.quizpatente.home.HomeKit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun newUserGoesFromSplashToOnboarding() {
        val server = AppDriver.startServer()
        try {
            val splash = AppDriver.launch()
            assertTrue(splash is SplashActivity)
            val next = AppDriver.next(splash)
            assertTrue(next is OnboardingActivity)
            // texts keeps only the non-blank texts of shown views, so both button labels must be
            // visible.
            assertTrue(AppDriver.texts(next).containsAll(listOf("Continua", "Salta")))
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutNetworkTheSplashStillGoesOn() {
        AppDriver.startServer().stop() // the settings request fails: nothing answers at the endpoint
        // next polls for up to 20 seconds, so the splash must move on even though its request
        // failed.
        assertTrue(AppDriver.next(AppDriver.launch()) is OnboardingActivity)
    }

    @Test
    fun storedUserGoesFromSplashToHome() {
        val server = AppDriver.startServer()
        try {
            HomeKit.guest(server)
            assertTrue(AppDriver.next(AppDriver.launch()) is HomeActivity) // the launch interstitial fails to load
        } finally {
            server.stop()
        }
    }

    @Test
    fun maintenanceShowsTheMaintenanceScreen() {
        // Written before the server starts on folder.root, so this settings file replaces the
        // server's sample one.
        File(folder.root, "app-settings.json").writeText(
            """{"in_maintenance":{"is_active":true,"image":null,"title":"Manutenzione","text":"Torniamo presto"}}"""
        )
        val server = AppDriver.startServer(folder.root)
        try {
            val next = AppDriver.next(AppDriver.launch())
            assertTrue(next is MaintenanceActivity)
            assertTrue(AppDriver.texts(next).containsAll(listOf("Manutenzione", "Torniamo presto")))
        } finally {
            server.stop()
        }
    }
}
