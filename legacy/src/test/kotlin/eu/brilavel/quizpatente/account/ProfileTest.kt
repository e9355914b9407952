/*
 * Drives the profile screen of a signed-in Pro account under Robolectric: each test signs in,
 * opens ProfileActivity, then taps rows and flips switches by their visible titles and checks what
 * was stored or which screen was started. profile() prepares the account and the screen, flip()
 * finds a row by its title and clicks the switch in that row, and the inherited tap and next move
 * on from there. Results are read back through the managers, the default shared preferences and
 * the intents Robolectric records.
 */
package eu.brilavel.quizpatente.account

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.profile.ProfileActivity
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.manager.TtsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The profile's settings, the problem report and the logout. Sara (503) has Pro. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the list lays out all its rows
@Config(qualifiers = "h2000dp")
class ProfileTest : AccountKit() {

    /**
     * The account is stored before the screen opens, so the activity reads it; the greeting check
     * ensures that account's profile is drawn before any row is used.
     */
    private fun profile(): Activity {
        signedIn(503, "legacy-token-sara-503")
        return open(ProfileActivity::class.java).also { shows(it, "Ciao Sara") }
    }

    /** Flips the switch of the setting row with this title. */
    private fun flip(profile: Activity, title: String) {
        // Walks the whole view tree depth first, and each TextView whose text equals the title
        // overwrites view, so the last match in tree order wins; an unknown title leaves null and
        // the !! below throws.
        var view: View? = null
        fun find(v: View) {
            if (v is TextView && v.text.toString() == title) view = v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(profile.window.decorView)
        (view!!.parent.parent as View).findViewById<CompoundButton>(R.id.profile_setting_switch_switch).performClick()
        // Idling for zero time runs what the click already posted on the main looper, such as a
        // toast or a started screen, before the test reads it.
        LegacyDriver.idle(java.time.Duration.ZERO)
    }

    @Test
    fun settingsAreKeptAndTheReportIsWrittenByEmail() {
        val profile = profile()
        // One flip toggles each setting: sounds go from on to off, and spoken questions go from
        // off to on and show their hint toast.
        flip(profile, "Suoni")
        assertFalse(SoundsManager.isEnabled())
        flip(profile, "Domande parlate")
        assertTrue(TtsManager.isEnabled(app))
        assertEquals("Premi a lungo sulle domande nei quiz per ascoltarle.", ShadowToast.getTextOfLatestToast())
        flip(profile, "Grafica oro")
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("GOLD_MODE", false))

        // The report opens a mail app through a SENDTO intent whose recipient list must hold
        // exactly one address.
        tap(profile, "Segnalazioni")
        val mail = shadowOf(profile).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("supporto@quizpatente.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        // The course choice reuses the licence screen and passes the CHANGING_DB extra set to
        // true.
        tap(profile, "Scegli il corso")
        val course = next(profile)
        assertEquals("Wt030DbActivity", course.javaClass.simpleName)
        assertTrue(course.intent.getBooleanExtra("CHANGING_DB", false))

        // Flipping the font stores its flag and then starts the splash screen, so it comes after
        // every check that needs the profile in front.
        flip(profile, "Carattere")
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("font_dislessia_enable", false))
        assertEquals("SplashActivity", next(profile).javaClass.simpleName)
    }

    @Test
    fun logoutLeavesTheAccount() {
        val profile = profile()
        // Logout takes two taps, the row and the confirm button; the splash is then started with
        // the LOGOUT extra.
        tap(profile, "Esci")
        tap(profile, "Conferma")
        val splash = next(profile)
        assertTrue(splash.intent.getBooleanExtra("LOGOUT", false))
        // a new guest starts over from the choice of the licence
        assertEquals("Wt030DbActivity", next(splash).javaClass.simpleName)
        // Once logged out, the current player is a new guest named Ospite.
        assertEquals("Ospite", CurrentPlayerWrapper.get().name)
    }
}
