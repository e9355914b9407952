/*
 * Checks the statistics screen against a quiz that the server holds for Giulia: it appears after
 * the first sync, opens its correction and can be deleted. The test first copies the server's
 * users file into a temporary folder, adds one quiz record to the first user and starts the stub
 * server on that folder through main(data = ...). The quiz count in Realm confirms both the sync
 * and the deletion.
 */
package eu.brilavel.quizpatente.shop

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The statistics of the quizzes done, their correction and their deletion. */
@RunWith(RobolectricTestRunner::class)
class StatsTest : ShopKit() {
    /**
     * The rule gives each test its own folder for the edited server data and removes it
     * afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun statsShowTheQuizzesDoneToReviewOrDelete() {
        // Giulia did a ministerial quiz on another phone, with 1 wrong answer
        val users = JsonParser.parseString(javaClass.getResource("/data/legacy-users.json")!!.readText()).asJsonArray
        // The first user gets one ministerial quiz (type 0): question 3 wrong, questions 1 and 2
        // right, 30 km.
        users[0].asJsonObject.add("quizs", JsonParser.parseString("""[{"errors": 1, "km": 30, "wrongIds": "3", "chapters": "",
            "elapsedTime": 600, "date": 1700100000, "correctIds": "1,2", "type": 0, "course": "AB", "courseDetail": null}]"""))
        folder.root.resolve("legacy-users.json").writeText(users.toString())
        // The server reads its data from this folder, so the edited users file replaces the
        // packaged one.
        val main = main(data = folder.root.toPath())
        // The sync stores the server's quiz in Realm before the statistics are opened.
        until { Realm.getDefaultInstance().where(RealmQuizDetails::class.java).count() == 1L }

        click(main, "Statistiche")
        val list = main.findViewById<RecyclerView>(R.id.stats_recyclerview)
        // The test waits until the adapter holds at least two rows before scrolling.
        until { (list.adapter?.itemCount ?: 0) >= 2 }
        // 40 questions, 1 wrong
        scrollTo(list, "39 risposte corrette")
        // The quiz row shows its kind and the km it earned.
        assertTrue(texts(main).containsAll(listOf("Quiz ministeriale", "30 km")))
        click(main, "39 risposte corrette")
        // Tapping the quiz row opens the ministerial correction screen.
        assertEquals("QuizMinCorrectionActivity", next(main).javaClass.simpleName)

        // Long-pressing the first shown row that has a correct-answers view opens its delete menu.
        list.children.first { it.findViewById<TextView>(R.id.stats_quiz_correct) != null }.performLongClick()
        // "Elimina" also appears as a title, so clickLast clicks the last shown view with that
        // text.
        clickLast(main, "Elimina")
        until { "39 risposte corrette" !in texts(main) }
        // Deleting removes the quiz from Realm, not only from the list.
        assertEquals(0L, Realm.getDefaultInstance().where(RealmQuizDetails::class.java).count())
    }
}
