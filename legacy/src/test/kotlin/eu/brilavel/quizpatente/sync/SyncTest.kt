/*
 * Runs the legacy app against a local server started by LegacyDriver and checks two sync paths.
 * The first test restores a stored account and waits for the coin rows to come down and be
 * stamped. It then restarts the server with a database list announcing a newer version and checks
 * that MainActivity routes to the download screen. The second test answers two different feed
 * questions and checks that the server holds one answer row for each.
 */
package eu.brilavel.quizpatente.sync

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.MainActivity
import eu.brilavel.quizpatente.home.HomeKit.home
import eu.brilavel.quizpatente.home.HomeKit.rightAnswer
import eu.brilavel.quizpatente.home.HomeKit.serverSets
import eu.brilavel.quizpatente.home.HomeKit.waitFor
import eu.brilavel.quizpatente.home.HomeKit.withServer
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** Progress kept in sync with the server (POST v2/sync) and the forced question-database update. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {
    /**
     * Holds the edited database list, and JUnit deletes the folder after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun syncBringsServerProgressAndNewerDatabaseIsDownloaded() {
        // Declared var because the server is replaced partway through; finally stops whichever
        // server is current.
        var server = LegacyDriver.startServer()
        try {
            LegacyDriver.storeAccount(501, "legacy-token-giulia-501")
            LegacyDriver.toMain(LegacyDriver.launch())
            // the walkthrough's end syncs: the server's rows come down, the local ones are stamped
            val coins = { Realm.getDefaultInstance().where(RealmCoins::class.java).findAll() }
            // Polls up to 200 rounds, each one idling the UI for 100 ms and sleeping 50 ms, until
            // two coin rows exist; it never fails by itself, and the asserts below report a
            // timeout.
            repeat(200) { if (coins().size < 2) { LegacyDriver.idle(Duration.ofMillis(100)); Thread.sleep(50) } }
            // 10 and 5 add up to the 15 current coins asserted below.
            assertEquals(setOf(10, 5), coins().map { it.amount }.toSet())
            assertTrue(coins().all { (it.lastSync ?: 0) > 0 })
            assertEquals(120L, CurrentPlayerWrapper.get().currentKilometers)
            assertEquals(15L, CurrentPlayerWrapper.get().currentCoins)

            // the backend publishes version 3 of the AB/IT questions: MainActivity sends the user to download it
            server.stop()
            val sample = javaClass.getResource("/data/legacy-databases.json")!!.readText()
            // Only the first "version": 2 is raised to 3, and the match needs the sample's exact
            // spacing.
            folder.root.resolve("legacy-databases.json").writeText(sample.replaceFirst("\"version\": 2", "\"version\": 3"))
            server = LegacyDriver.startServer(folder.root.toPath())
            val main = LegacyDriver.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
            val download = LegacyDriver.next(main)
            assertEquals("Wt040DbDownloadActivity", download.javaClass.simpleName)
            // getBooleanExtra defaults to false, so the assert fails if MainActivity left the
            // extra out.
            assertTrue(download.intent.getBooleanExtra("UPDATING_DB", false))
        } finally {
            server.stop()
        }
    }

    @Test
    fun cardAnswersToTwoQuestionsAreTwoRowsOnTheServer() = withServer { server ->
        val token = "legacy-token-giulia-501"
        val feed = home("quick_question", token).findViewById<RecyclerView>(R.id.card_container)
        // the right answer to the top card earns a coin (and a sync) and takes the card away; until two questions are answered
        val answered = HashSet<String>()
        // A question that comes up again adds nothing to the set, so the loop runs until two
        // distinct questions are answered.
        while (answered.size < 2) {
            val card = feed.getChildAt(0)
            val question = card.findViewById<TextView>(R.id.quick_question_question).text.toString()
            // Taps true or false according to rightAnswer, so every tap is a correct answer.
            card.findViewById<View>(if (rightAnswer(question)) R.id.quick_question_true else R.id.quick_question_false).performClick()
            answered += question
            // Gives the card removal and the sync a second before the next top card is read.
            LegacyDriver.idle(Duration.ofSeconds(1))
        }
        // Collects the id_quiz of each answer row the server holds in toSync for this token.
        val rows = { serverSets(server, token)["answers"].asJsonObject["toSync"].asJsonArray.map { it.asJsonObject["id_quiz"].asInt } }
        waitFor { rows().size == 2 }
        // Two rows with two different ids means one row per question and no duplicate.
        assertEquals(2, rows().toSet().size)
    }
}
