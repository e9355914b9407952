package eu.brilavel.quizpatente.home

import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.home.HomeKit.home
import eu.brilavel.quizpatente.home.HomeKit.withServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The rating prompt on MainActivity, from the third launch. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    @Test
    fun ratingPromptShowsFromTheThirdLaunch() = withServer {
        val app = RuntimeEnvironment.getApplication()
        val prompt = { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { shadowOf(it).title.toString() } }
        // the first launch goes through the walkthrough
        home("quick_question")
        val shown = mutableListOf(prompt())
        // two more launches of the installed app: the process starts again (QpApplication), then its launcher
        repeat(2) {
            app.onCreate()
            LegacyDriver.toMain(LegacyDriver.launch())
            shown += prompt()
        }
        assertEquals(listOf(null, null, app.getString(R.string.apprate_title)), shown)
    }
}
