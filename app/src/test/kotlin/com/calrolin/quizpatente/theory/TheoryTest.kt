package com.calrolin.quizpatente.theory

import com.calrolin.quizpatente.AppDriver
import android.app.Activity
import android.view.View
import android.webkit.WebView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.theory.TheoryKit.see
import com.calrolin.quizpatente.AppDriver.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Theory tab → chapter → paragraph (text, video, questions) → its quiz, one wrong answer costing 1 kW → the result. */
@RunWith(RobolectricTestRunner::class)
class TheoryTest {
    @Test
    fun readAndVerifyAParagraph() {
        val server = AppDriver.startServer()
        try {
            val user = TheoryKit.user(server)
            val home = AppDriver.home()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_theory
            see(home, "Capitolo 1", "Definizioni stradali e di traffico", "0/2", "Capitolo 2", "500 km")
            tap(home, "Capitolo 1")
            see(home, "La carreggiata", "2 Domande", "Da verificare", "Il marciapiede", "Da leggere")
            open(home, "La carreggiata")
            see(home, "Da verificare", "Verifica la tua preparazione")
            assertTrue(texts(home).any { it.startsWith("La carreggiata è la parte della strada") })
            val video = home.findViewById<WebView>(R.id.webViewYouTube)
            assertTrue(shadowOf(video).lastLoadDataWithBaseURL.data.contains("youtube.com/embed/carreggiata-corsie"))
            tap(home, "Domande")
            see(home, "La carreggiata è destinata alla circolazione dei veicoli.", "La carreggiata è riservata ai pedoni.")

            tap(home, "Verifica la tua preparazione")
            see(home, "Domanda 1", "20")
            val right = mapOf("La carreggiata è destinata alla circolazione dei veicoli." to "Vero", "La carreggiata è riservata ai pedoni." to "Falso")
            val first = texts(home).first { it in right }
            tap(home, if (right[first] == "Vero") "Falso" else "Vero")
            see(home, "19") // a wrong answer burns 1 kW, at the server and in the top bar
            while ("Ottimo lavoro!" !in texts(home)) { // the missed question comes back until answered right
                AppDriver.until("a question or the result") { texts(home).containsAll(listOf("Vero", "Falso")) || "Ottimo lavoro!" in texts(home) }
                texts(home).firstOrNull { it in right }?.let { tap(home, right.getValue(it)) }
            }
            see(home, "+ 20 km", "2", "20/100")
            tap(home, "Chiudi")
            see(home, "Argomento verificato")
            assertTrue(AppDriver.http(server, user, "GET", "users/data").contains("\"current_km_amount\":20"))
            Thread.sleep(500) // the screen's own answers land before it is left
            AppDriver.idle(Duration.ofMillis(100))
            home.findViewById<View>(R.id.btnBack).performClick() // to the paragraphs; one without questions is marked as read
            open(home, "Il marciapiede")
            tap(home, "Ho letto l'argomento")
            see(home, "Argomento letto")
        } finally {
            server.stop()
        }
    }

    /** Taps a paragraph. Its screen asks for its details twice (on open and from the user's live data), and
     *  each answer shows its first tab again: both answers (seen in the program's HTTP log) land before the next tap. */
    private fun open(home: Activity, paragraph: String) {
        val answers = AtomicInteger()
        val counter = object : Handler() {
            override fun publish(record: LogRecord) {
                if (record.message.startsWith("<-- ") && "/paragraphs/" in record.message) answers.incrementAndGet()
            }
            override fun flush() {}
            override fun close() {}
        }
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        log.addHandler(counter)
        try {
            tap(home, paragraph)
            AppDriver.until("both answers of the paragraph's details") { answers.get() >= 2 }
            Thread.sleep(300) // the second body is read and its answer posted to the main looper
            AppDriver.idle(Duration.ofMillis(100))
        } finally {
            log.removeHandler(counter)
        }
    }
}
