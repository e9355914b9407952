/*
 * Tests the profile screen a registered user reaches by tapping the photo in the top bar: editing
 * the name, the dyslexia font switch, changing course and language, logging out and deleting the
 * account. profile() waits for the student code of the given user before returning, and
 * backToOnboarding checks both the next started activity and the cleared stored user. Changes are
 * then read back from the server through serverUser.
 */
package com.calrolin.quizpatente.profile

import android.app.Activity
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.OnboardingActivity
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.profile.ProfileKit.serverUser
import com.calrolin.quizpatente.utils.managers.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile a registered user opens from the photo in the top bar. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Each test instance gets a fresh stub server, stopped in stop().
     */
    private val server = AppDriver.startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * The student code line carries the user's uid, so its appearance shows the profile loaded for
     * this user.
     */
    private fun profile(user: User): Activity = ProfileKit.home().also {
        AppDriver.click(it, R.id.userPhoto)
        until("profile; shown: ${texts(it)}") { shows(it, "Codice allievo: ${user.uid}") }
    }

    /** The activity [from] started: the onboarding, once the stored user is gone. */
    private fun backToOnboarding(from: Activity) {
        // peekNextStartedActivity leaves the intent in the queue, so polling can go on until the
        // onboarding is next.
        until("onboarding") { shadowOf(from).peekNextStartedActivity()?.component?.className == OnboardingActivity::class.java.name }
        // Logging out and deleting both remove the stored user.
        assertNull(UserManager.getInstance().loadUser(app))
    }

    @Test
    fun changeNameFontAndCourseThenLogOut() {
        val user = ProfileKit.user(server)
        val home = profile(user)
        assertTrue(texts(home).toString(), texts(home).containsAll(listOf("Anna", "Patente B | Account free", "Utilitaria")))

        tap(home, "Modifica nome")
        // The name is typed with a trailing space; the server's saved name checked below is
        // expected without it.
        ProfileKit.type(home, R.id.nameEditText, "Giulia ")
        tap(home, "Salva")
        until("new name") { shows(home, "Giulia") && !shows(home, "Il tuo nome") }

        AppDriver.click(home, R.id.materialSwitch)
        // The switch is confirmed through the stored user's dyslexia flag rather than through the
        // screen.
        until("dyslexia font") { UserManager.getInstance().loadUser(app)?.isDyslexiaFontEnabled == true }

        tap(home, "Cambia patente")
        tap(home, "Patente AM")
        tap(home, "Salva")
        // Saving the course sheet opens the language sheet, which needs its own Salva.
        until("languages") { shows(home, "In che lingua vuoi studiare?") }
        tap(home, "Salva")
        until("new course; shown: ${texts(home)}") { shows(home, "Patente AM | Account free") }
        val saved = serverUser(server, user)
        assertEquals("Giulia", saved["name"].asString)
        assertTrue(saved["dyslexia_font_enabled"].asBoolean)
        // Patente AM is course 4 at the stub server.
        assertEquals(4, saved["course"].asJsonObject["id"].asInt)

        tap(home, "Impostazioni annunci") // the consent tool's settings (a stand-in here)
        tap(home, "Esci")
        // Esci is tapped twice: once on the profile and once more on what the first tap shows.
        tap(home, "Esci")
        backToOnboarding(home)
    }

    @Test
    fun savingTheCourseSheetUntouchedKeepsTheUsersCourseAndLanguage() {
        val user = ProfileKit.user(server, course = 4, language = 2) // Patente AM in English, neither first in the lists
        val home = profile(user)
        tap(home, "Cambia patente")
        // Waits for the course list, since Salva before it loads would act on an empty sheet.
        until("courses; shown: ${texts(home)}") { shows(home, "Patente AM") }
        tap(home, "Salva")
        until("languages") { shows(home, "In che lingua vuoi studiare?") }
        tap(home, "Salva")
        until("sheet closed; shown: ${texts(home)}") { !shows(home, "In che lingua vuoi studiare?") }
        val course = serverUser(server, user)["course"].asJsonObject
        // Saving without touching either list keeps course 4 and language 2, not the lists' first
        // entries.
        assertEquals(4, course["id"].asInt)
        assertEquals(2, course["language"].asJsonObject["id"].asInt)
    }

    @Test
    fun deleteAccountReturnsToOnboarding() {
        val user = ProfileKit.user(server)
        val home = profile(user)
        tap(home, "Elimina account")
        until("the warning") { shows(home, "Vuoi eliminare l'account?") }
        // The second tap on the same label confirms the warning.
        tap(home, "Elimina account")
        backToOnboarding(home)
        // After deletion, the server's answer to users/data for the old user contains -420.
        assertTrue(AppDriver.http(server, user, "GET", "users/data").contains("-420"))
    }
}
