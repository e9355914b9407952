/*
 * Tests the home card feed by giving one kind of card all the remote-config weight, so the
 * RecyclerView holds only that kind, and then acting on cards and checking coins, the adapter's
 * item count and the screens started. Each test runs inside withServer, so the stub server is up
 * for the whole walkthrough and stopped afterwards. The feed holds 30 cards at the start: an
 * answered card leaves, reaching the end adds a batch of ten, and an extra of the strip needs a
 * refill of the tank first. Looper time is advanced with idle so that delayed removals and
 * background card creation finish before the asserts.
 */
package eu.brilavel.quizpatente.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.home.HomeKit.clickLast
import eu.brilavel.quizpatente.home.HomeKit.home
import eu.brilavel.quizpatente.home.HomeKit.rightAnswer
import eu.brilavel.quizpatente.home.HomeKit.waitFor
import eu.brilavel.quizpatente.home.HomeKit.withServer
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home card feed and the extras strip, on MainActivity after the walkthrough. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {

    @Test
    fun quickQuestionRightAnswerEarnsACoinAndLeaves() = withServer {
        // Only quick_question has weight, so the card at position 0 is surely a quick question.
        val feed = home("quick_question").findViewById<RecyclerView>(R.id.card_container)
        val card = feed.getChildAt(0)
        val coins = RealmCoins.get()
        // rightAnswer finds the sample question contained in the card's text, which decides
        // whether the true or the false button is right.
        val right = rightAnswer(card.findViewById<TextView>(R.id.quick_question_question).text.toString())
        card.findViewById<View>(if (right) R.id.quick_question_true else R.id.quick_question_false).performClick()
        // A second of idling lets the removal run before counting: 30 cards minus the answered one
        // gives 29.
        idle(Duration.ofSeconds(1))
        assertEquals(coins + 1, RealmCoins.get())
        assertEquals(29, feed.adapter!!.itemCount)
    }

    @Test
    fun twoSignCardsAnsweredRightBothLeave() = withServer {
        val feed = home("indovina_cartello").findViewById<RecyclerView>(R.id.card_container)
        // the sample database's sign pictures and the chapter each belongs to
        val chapter = mapOf(1 to "Segnali di pericolo", 2 to "Segnali di pericolo", 3 to "Segnali di divieto", 4 to "Segnali di divieto",
            5 to "Segnali di obbligo", 6 to "Segnali di precedenza", 7 to "Segnali di precedenza", 8 to "Segnali di indicazione")
        // The three choice buttons of a sign card, always in the same order.
        val buttons = { card: View -> listOf(R.id.card_guess_signal_button_1, R.id.card_guess_signal_button_2, R.id.card_guess_signal_button_3).map { card.findViewById<TextView>(it) } }
        // Reads the resource id the card's image was created from, matches it by reflection
        // against R.drawable.sign_1 to sign_8, and clicks the button whose text is that sign's
        // chapter; a picture outside the map makes first throw.
        val answer = { card: View ->
            val picture = shadowOf(card.findViewById<ImageView>(R.id.card_guess_signal_image).drawable).createdFromResId
            val right = chapter.entries.first { R.drawable::class.java.getField("sign_${it.key}").getInt(null) == picture }.value
            buttons(card).first { it.text == right }.performClick()
        }
        // the first card answered right, then, scrolled on before it leaves, the second too
        answer(feed.findViewHolderForAdapterPosition(0)!!.itemView)
        // Scrolling by one card's height brings the second card into place before the first one
        // leaves, so two answers are pending at once.
        feed.scrollBy(0, feed.getChildAt(0).height)
        answer(feed.findViewHolderForAdapterPosition(1)!!.itemView)
        // Two seconds let both removals run: 30 minus 2 gives 28.
        idle(Duration.ofSeconds(2))
        assertEquals(28, feed.adapter!!.itemCount)
        // back at the top: a fresh card, still to be answered
        feed.scrollBy(0, -1_000_000)
        val top = feed.findViewHolderForAdapterPosition(0)!!.itemView
        // The hidden reward mark and the buttons that still have listeners show that the top card
        // does not carry the answered state of a removed one.
        assertEquals(View.INVISIBLE, top.findViewById<View>(R.id.card_guess_sign_reward).visibility)
        assertTrue(buttons(top).all { it.hasOnClickListeners() })
    }

    @Test
    fun scrollingToTheEndBringsTenMoreCards() = withServer {
        val feed = home("quiz_ministeriale").findViewById<RecyclerView>(R.id.card_container)
        assertEquals(30, feed.adapter!!.itemCount)
        feed.scrollBy(0, 1_000_000) // a fling to the last card
        // scrolled up and down again while the ten cards are still being made: no second batch
        feed.scrollBy(0, -feed.getChildAt(0).height)
        feed.scrollBy(0, feed.getChildAt(0).height)
        // waitFor polls up to 600 times, each with 100 ms of looper time and 100 ms of real sleep,
        // because the cards are made on background threads.
        waitFor { feed.adapter!!.itemCount > 30 }
        idle(Duration.ofSeconds(1))
        // 30 plus one batch of ten; a second batch would give 50.
        assertEquals(40, feed.adapter!!.itemCount)
    }

    @Test
    fun chartCardRanksTheServersPlayers() = withServer {
        val shown = texts(home("chart_card"))
        // the guest, unknown to the server, closes the list without a position
        assertTrue(shown.containsAll(listOf("La tua posizione", "Non Disponibile", "Tu")))
        // Either of the stub server's two players counts, whichever of them the card lists.
        assertTrue(shown.any { it == "Marco Bianchi" || it == "Sara Verdi" })
    }

    @Test
    fun composeQuizOpensAfterTheRefill() = withServer {
        val main = home("quiz_ministeriale")
        // The extra first shows the empty-tank popup; clickLast picks the popup's refill button,
        // which comes after the screen's own views.
        click(main, "Crea il tuo quiz")
        assertTrue("Serbatoio vuoto" in texts(main))
        clickLast(main, "Fai rifornimento")
        assertTrue("Hai fatto rifornimento!" in texts(main))
        click(main, "OK")
        assertEquals("QuizBuilderActivity", next(main).javaClass.simpleName)
    }

    @Test
    fun withoutCoinsTheTankBlocksAnExtra() = withServer {
        val main = home("quiz_ministeriale")
        // no coins left and a tank not full
        RealmCoins.update(main, -RealmCoins.get().toInt(), 0, false)
        RealmVehicle.updateLiters(amount = -3, sync = false)
        click(main, "Indovina il segnale")
        clickLast(main, "Fai rifornimento")
        assertTrue("Non hai fatto rifornimento" in texts(main))
        click(main, "OK")
        // No activity is queued after OK, so the extra was not opened.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }
}
