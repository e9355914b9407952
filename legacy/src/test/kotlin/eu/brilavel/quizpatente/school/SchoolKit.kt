package eu.brilavel.quizpatente.school

import android.app.Activity
import android.app.DialogFragment
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.theory.ExplanationActivity
import eu.brilavel.quizpatente.extensions.Bundle
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Helpers of the school tests: a stub server per test, a player signed in with an account of the server. */
abstract class SchoolKit {
    protected val server = LegacyDriver.startServer()

    @After
    fun stopServer() = server.stop()

    /** Restores the server's account (uid, token) at launch and reaches MainActivity. */
    fun signedIn(uid: Long, token: String): Activity {
        LegacyDriver.storeAccount(uid, token)
        // no Play Store here: the billing service cannot be bound, as on a device without it
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND")
        val main = LegacyDriver.toMain(LegacyDriver.launch())
        // the home cards load in the background; a second after they show, the first-launch hint plays
        until({ "home cards" }) { (main.findViewById<RecyclerView>(R.id.card_container)?.childCount ?: 0) > 0 }
        LegacyDriver.idle(Duration.ofSeconds(2))
        // the location permission asked on the first start is left unanswered
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    fun schoolTab(main: Activity): Activity {
        main.findViewById<BottomNavigationView>(R.id.v_main_bnv).selectedItemId = R.id.bnv_school
        return main
    }

    /** Lets background calls answer until [done] holds. */
    fun until(what: () -> String, done: () -> Boolean) {
        repeat(300) { if (done()) return; LegacyDriver.idle(Duration.ofMillis(100)); Thread.sleep(20) }
        fail("never: ${what()}")
    }

    fun shows(activity: Activity, text: String) = until({ "\"$text\" on ${activity.javaClass.simpleName}: ${LegacyDriver.texts(activity)}" }) {
        LegacyDriver.texts(activity).any { it.contains(text) }
    }

    /** Clicks the view with this text once it shows (a popup shows a moment after it is asked for). */
    fun tap(activity: Activity, text: String) {
        until({ "\"$text\" on ${activity.javaClass.simpleName}: ${LegacyDriver.texts(activity)}" }) { text in LegacyDriver.texts(activity) }
        LegacyDriver.click(activity, text)
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** The explanation of a question of the downloaded database, as the correction opens it. */
    fun explanation(qid: Int): Activity = LegacyDriver.start(
        Intent(RuntimeEnvironment.getApplication(), ExplanationActivity::class.java).putExtras(Bundle(SqlQuestion.getById(qid)!!)))

    /** Writes a request in the open-ticket dialog and sends it. */
    fun askTicket(explanation: Activity, request: String) {
        tap(explanation, "Chiedi aiuto")
        val dialog = explanation.fragmentManager.findFragmentByTag("OpenTicketDialogFragment") as DialogFragment
        dialog.dialog!!.findViewById<EditText>(R.id.dlg_ticket_request).setText(request)
        dialog.dialog!!.findViewById<TextView>(R.id.dlg_ticket_btn_invia).performClick()
        LegacyDriver.idle(Duration.ZERO)
    }
}
