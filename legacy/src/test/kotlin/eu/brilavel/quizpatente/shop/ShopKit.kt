package eu.brilavel.quizpatente.shop

import android.app.Activity
import android.content.ComponentName
import android.os.Binder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.time.Duration

/** Helpers of the shop tests: the stub server, and MainActivity reached as the server's player Giulia (uid 501). */
abstract class ShopKit {
    private val cards = listOf("quick_question", "offerta_garage", "chart_card", "quiz_capitolo", "quiz_ministeriale", "login_card",
        "indovina_cartello", "four_sign", "answer_card", "theory_card", "school_card", "obiettivo_quotidiano")
    private var server: stubserver.StubServer? = null

    @After
    fun stopServer() = server!!.stop()

    /** Play Store's billing service as this device binds it: the stand-in's, unless a test passes its own. */
    fun playStore(billing: Binder = Binder()) = shadowOf(RuntimeEnvironment.getApplication())
        .setComponentNameAndServiceForBindService(ComponentName("com.android.vending", "InAppBillingService"), billing)

    /** MainActivity after the restore of a server player's account (Giulia) and its first sync; [card] alone in the home feed if given. */
    fun main(card: String? = null, data: Path? = null, uid: Long = 501, name: String = "giulia"): Activity {
        server = LegacyDriver.startServer(data)
        playStore()
        LegacyDriver.storeAccount(uid, "legacy-token-$name-$uid")
        val screen = LegacyDriver.next(LegacyDriver.launch())
        if (card != null) FirebaseRemoteConfig.getInstance().setDefaultsAsync(cards.associate { "${it}_dist" to if (it == card) 100 else 0 })
        val main = LegacyDriver.toMain(screen)
        until { RealmVehicle.listGarage().all { (it.lastSync ?: 0) > 0 } }
        // the home cards load in the background; a second after they show, the first-launch hint plays
        val feed = main.findViewById<RecyclerView>(R.id.card_container)
        // (the cards show at the list's next drawing)
        until { (feed.childCount > 0).also { if (!it) feed.requestLayout() } }
        LegacyDriver.idle(Duration.ofSeconds(2))
        // the location permission asked on the first start, left unanswered
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    /** From a quick question with an empty tank, through the out-of-fuel popup, to the garage (its first-time tip closed). */
    fun garage(main: Activity): Activity {
        RealmVehicle.updateLiters(amount = -10, sync = false)
        click(main, "Vero")
        click(main, "Vai al garage")
        val garage = LegacyDriver.next(main)
        until { "Ho capito" in texts(garage) }
        click(garage, "Ho capito")
        return garage
    }

    /** Runs the main looper (and lets background calls answer) until [done], for at most 20 s. */
    fun until(done: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("timed out")
            LegacyDriver.idle(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets the main looper and the background calls run for a second. */
    fun settle() = repeat(10) { LegacyDriver.idle(Duration.ofMillis(100)); Thread.sleep(20) }

    /** Scrolls the list until a row with this text shows. */
    fun scrollTo(list: RecyclerView, text: String) {
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            LegacyDriver.idle(Duration.ZERO)
            if (text in texts(list.context as Activity)) return
        }
        throw AssertionError("no \"$text\" in the list")
    }

    fun scrollToEnd(list: RecyclerView, end: Boolean = true) {
        list.scrollToPosition(if (end) list.adapter!!.itemCount - 1 else 0)
        LegacyDriver.idle(Duration.ZERO)
    }

    /** Clicks the last shown view with this text (a row after its section title of the same words), as a finger would. */
    fun clickLast(activity: Activity, text: String) {
        var found: View? = null
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.toString() == text) found = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        var view = found ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        LegacyDriver.idle(Duration.ZERO)
    }
}
