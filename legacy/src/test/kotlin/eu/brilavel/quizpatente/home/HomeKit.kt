package eu.brilavel.quizpatente.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.R
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Helpers of the home tests. */
object HomeKit {
    private val CARDS = listOf("quick_question", "offerta_garage", "chart_card", "quiz_capitolo", "quiz_ministeriale", "login_card",
        "indovina_cartello", "four_sign", "answer_card", "theory_card", "school_card", "obiettivo_quotidiano")

    /**
     * The first-run walkthrough up to MainActivity (licence B, Italian, or the server's user whose
     * [token] the previous app version left), with only one kind of home card (remote-config weights).
     */
    fun home(card: String, token: String? = null): Activity {
        token?.let { LegacyDriver.storeAccount(it.substringAfterLast('-').toLong(), it) }
        var screen = next(LegacyDriver.launch())
        // after the splash, which loads the shipped defaults
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(CARDS.associate { "${it}_dist" to if (it == card) 100 else 0 })
        if (token == null) {
            click(screen, "Seleziona la patente")
            click(screen, "eg_patente_label_type_ab")
            click(screen, "Avanti")
        }
        screen = LegacyDriver.toMain(screen)
        // the location permission MainActivity asks once: left unanswered
        while (shadowOf(screen).peekNextStartedActivity()?.component == null && shadowOf(screen).nextStartedActivity != null) continue
        val feed = screen.findViewById<RecyclerView>(R.id.card_container)
        waitFor { feed.childCount > 0 }
        idle(Duration.ofSeconds(1))
        return screen
    }

    /** Lets the main looper run until [done] (the cards are drawn on background threads). */
    fun waitFor(done: () -> Boolean) {
        for (i in 1..600) if (!done()) { idle(Duration.ofMillis(100)); Thread.sleep(100) } else break
    }

    /** Runs [test] against a fresh stub server. */
    fun withServer(test: (StubServer) -> Unit) {
        val server = LegacyDriver.startServer()
        try { test(server) } finally { server.stop() }
    }

    /** The synced sets the server keeps for the user of [token] (its answer to a sync that sends nothing and has nothing). */
    fun serverSets(server: StubServer, token: String): JsonObject {
        val call = URL(server.baseUrl() + "/api/v2/sync").openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Authorization", token)
        val none = """{"lastSync":0,"toSync":[]}"""
        val sets = listOf("coins", "vehicles", "kilometers", "arguments", "quizs", "chapters", "answers").joinToString(",") { "\"$it\":$none" }
        call.outputStream.use { it.write("""{"f":"sync","player":{},$sets}""".toByteArray()) }
        return call.inputStream.reader().use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonObject("data")
    }

    /** The server's sample database of licence B in Italian. */
    private val db by lazy {
        StubServer::class.java.getResourceAsStream("/data/legacy-databases.json")!!.reader()
            .use { JsonParser.parseReader(it) }.asJsonObject.getAsJsonObject("AB.IT")
    }

    /** The right answer of each sample question, by its text. */
    private val answers: Map<String, Boolean> by lazy {
        db.getAsJsonArray("quiz").associate { it.asJsonObject["question"].asString to it.asJsonObject["answer"].asBoolean }
    }

    /** The questions of a chapter (a question's chapter is that of its theory page). */
    fun questionsOf(chapter: Int): List<String> {
        val pages = db.getAsJsonArray("theory").filter { it.asJsonObject["cid"].asInt == chapter }.map { it.asJsonObject["id"].asInt }
        return db.getAsJsonArray("quiz").filter { it.asJsonObject["t"].asInt in pages }.map { it.asJsonObject["question"].asString }
    }

    /** Drops the screens started so far (the correction's interstitial) without opening them. */
    fun forget(activity: Activity) {
        while (shadowOf(activity).nextStartedActivity != null) continue
    }

    fun rightAnswer(question: String) = answers.entries.first { question.contains(it.key) }.value

    /** Answers every question of the open quiz, the first [wrong] ones wrongly, into [asked]; returns the screen the last answer opens. */
    fun answerQuiz(quiz: Activity, wrong: Int = 0, asked: MutableList<String> = ArrayList()): Activity {
        while (true) {
            val question = quiz.findViewById<TextView>(R.id.question).text.toString()
            click(quiz, if (rightAnswer(question) != (asked.size < wrong)) "Vero" else "Falso")
            asked.add(question)
            if (shadowOf(quiz).peekNextStartedActivity() != null) return next(quiz)
        }
    }

    /** From the pre-correction screen, through the confirmation popup, to the correction. */
    fun correct(pre: Activity): Activity {
        click(pre, "Correggi")
        clickLast(pre, "Correggi")
        return next(pre)
    }

    /** Clicks the last shown view with this text (a popup's button comes after the screen's own). */
    fun clickLast(activity: Activity, text: String) {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.toString() == text) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        found.lastOrNull()?.performClick() ?: throw AssertionError("no \"$text\" on ${activity.javaClass.simpleName}")
        idle(Duration.ZERO)
    }
}
