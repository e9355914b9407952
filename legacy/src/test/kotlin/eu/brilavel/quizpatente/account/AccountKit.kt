package eu.brilavel.quizpatente.account

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Helpers of the account tests: a stub server per test; a guest through the first run or a player of
 * the server. Players: Luca (504, password "patente2024"), Marco (502, in a school with a chat).
 */
abstract class AccountKit {
    protected val server = LegacyDriver.startServer()
    protected val app = RuntimeEnvironment.getApplication()!!

    @After
    fun stopServer() = server.stop()

    /** A guest through the first run (licence AB in Italian) up to MainActivity. */
    fun guest(): Activity {
        val choose = next(LegacyDriver.launch())
        click(choose, "Seleziona la patente")
        click(choose, "eg_patente_label_type_ab")
        click(choose, "Italiano")
        click(choose, "Avanti")
        return LegacyDriver.toMain(choose)
    }

    /** The server's account (uid, token) restored at launch, up to MainActivity. */
    fun signedIn(uid: Long, token: String): Activity {
        LegacyDriver.storeAccount(uid, token)
        val main = LegacyDriver.toMain(LegacyDriver.launch())
        // the location permission asked on the first start is left unanswered
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    fun open(type: Class<out Activity>): Activity = LegacyDriver.start(Intent(app, type))

    /** After a login the app restarts from its launcher: the player the home opens with. */
    fun restartedAs(from: Activity, name: String) {
        LegacyDriver.toMain(next(from))
        assertEquals(name, CurrentPlayerWrapper.get().name)
    }

    /** Lets background calls answer until [done] holds. */
    fun until(what: () -> String, done: () -> Boolean) {
        repeat(300) { if (done()) return; LegacyDriver.idle(Duration.ofMillis(100)); Thread.sleep(20) }
        fail("never: ${what()}")
    }

    fun shows(activity: Activity, text: String) = until({ "\"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}" }) {
        texts(activity).any { it.contains(text) }
    }

    /** Clicks the view with this text once it shows (a popup shows a moment after it is asked for). */
    fun tap(activity: Activity, text: String) {
        until({ "\"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}" }) { text in texts(activity) }
        click(activity, text)
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
}
