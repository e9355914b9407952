/*
 * Walks through the theory section from the home screen: a chapter, an argument with its embedded
 * video, the true/false cards on it and the summary pages, and also unlocking chapters with coins.
 * Each step takes the activity started by the last click through next(). idle() moves the clock
 * forward so that delayed loads and popups are on screen before their texts are read or clicked.
 */
package eu.brilavel.quizpatente.learn

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.realm.RealmCoins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** Theory: chapters, an argument with its video, the card game on it, its summary. */
@RunWith(RobolectricTestRunner::class)
class TheoryTest : LearnKit() {

    @Test
    fun studyAnArgumentAndPlayItsCards() {
        val main = home()
        click(main, "Teoria")
        click(main, "Capitolo 1")
        val chapter = next(main)
        click(chapter, "La strada e le sue parti")
        val argument = next(chapter)
        idle(Duration.ofSeconds(1))
        // The embedded player's URL carries the argument's first video in its path and the second
        // one as its playlist.
        assertEquals("https://www.youtube.com/embed/strada-parti-1?playlist=strada-parti-2&rel=0&autoplay=0&showinfo=0&modestbranding=1&cc_load_policy=1",
            argument.findViewById<WebView>(R.id.youtube_web).url)
        // "Esercitati" opens the game once the questions have been read to the end
        argument.findViewById<RecyclerView>(R.id.recyclerview).apply { scrollToPosition(adapter!!.itemCount - 1) }
        // The scroll only takes effect at the next layout pass, so the clock moves on before the
        // button is clicked.
        idle(Duration.ofSeconds(1))
        click(argument, "Esercitati")
        val cards = next(argument)
        idle(Duration.ofSeconds(2))
        // Cards are answered until the game finishes itself. The sidewalk statement is answered
        // false and every other card true.
        while (!cards.isFinishing) {
            val wrong = texts(cards).contains("Il marciapiede fa parte della carreggiata.")
            cards.findViewById<View>(if (wrong) R.id.btn_false else R.id.btn_true).performClick()
            idle(Duration.ofSeconds(1))
        }
        // The summary is started by the finished card game.
        val summary = next(cards)
        click(summary, "Avanti")
        assertTrue(texts(summary).contains("+5 km"))
        click(summary, "Avanti")
        // The second page shows the chapter's progress as 5 of 100 km, matching the 5 km just
        // earned.
        assertTrue(texts(summary).contains("5 su 100 km"))
        click(summary, "Avanti")
        // The third "Avanti" leaves the summary for an interstitial screen.
        assertEquals("InterstitialActivity", next(summary).javaClass.simpleName)
    }

    @Test
    fun lockedChaptersAreBoughtWithCoins() {
        val main = home()
        click(main, "Teoria")
        // the guest's 10 coins unlock chapter 2 (50 km away, 10 coins) ...
        click(main, "Capitolo 2")
        var chapter = next(main)
        idle(Duration.ofSeconds(1))
        // Unlocking chapter 2 spends the whole 10-coin balance.
        click(chapter, "Sblocca con 10 QuizCoins")
        idle(Duration.ofSeconds(1))
        assertTrue(texts(chapter).containsAll(listOf("Hai sbloccato il capitolo 2", "Inizia il quiz del capitolo")))
        // ... and are then too few for chapter 3
        click(main, "Capitolo 3")
        // Chapter 3 is opened from the same home activity, and its unlock costs 20.
        chapter = next(main)
        idle(Duration.ofSeconds(1))
        click(chapter, "Sblocca con 20 QuizCoins")
        idle(Duration.ofSeconds(1))
        // With 0 coins left the unlock is refused, and the out-of-coins popup offers a purchase.
        assertEquals(0L, RealmCoins.get())
        assertTrue(texts(chapter).containsAll(listOf("Hai finito i QuizCoins.", "Compra QuizCoins ora", "Non ora")))
    }
}
