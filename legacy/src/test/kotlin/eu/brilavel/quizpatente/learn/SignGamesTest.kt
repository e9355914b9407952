/*
 * Drives the two sign mini-games among the home extras and answers them from the sample database,
 * not from the game's own state. pageSign maps a theory page title shown as the clue to a sign
 * number, and signChapter maps a sign number to the chapter name printed on the answer buttons.
 * The two sign() overloads link a shown ImageView to its number by comparing drawable resource ids
 * with the sign_n fields. Every test enters through extra(), which clears the refuel popup before
 * the game activity starts, and then checks either the km reward on the summary or the empty tank.
 */
package eu.brilavel.quizpatente.learn

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Four signs and guess the sign, opened from the home extras. */
@RunWith(RobolectricTestRunner::class)
class SignGamesTest : LearnKit() {
    /** The sample database's signs: the picture of each theory page, and the chapter of each picture. */
    private val pageSign = mapOf("Curve e passaggi a livello" to 1, "Divieti di transito e di sorpasso" to 4,
        "Direzioni obbligatorie" to 5, "Stop e dare precedenza" to 6, "Parcheggi e indicazioni" to 8)
    /**
     * The names equal the answer buttons' labels, and signs share a chapter in pairs or alone: for
     * example 6 and 7 both answer "Segnali di precedenza".
     */
    private val signChapter = mapOf(1 to "Segnali di pericolo", 2 to "Segnali di pericolo", 3 to "Segnali di divieto",
        4 to "Segnali di divieto", 5 to "Segnali di obbligo", 6 to "Segnali di precedenza", 7 to "Segnali di precedenza",
        8 to "Segnali di indicazione")

    /**
     * Tries sign_1 through sign_8 in turn against the resource the view's drawable was created
     * from; first() throws if none of the eight matches.
     */
    private fun sign(view: ImageView) = (1..8).first { shadowOf(view.drawable).createdFromResId == sign(it) }
    /**
     * Reads R.drawable.sign_n by reflection so the id can come from a number, and throws if no
     * such field exists.
     */
    private fun sign(n: Int) = R.drawable::class.java.getField("sign_$n").getInt(null)

    /** Opens a home extra: the refuel popup comes first. */
    private fun extra(name: String): Activity {
        val main = home()
        click(main, name)
        // The popup shows a moment after the click, so the clock moves on one second before and
        // after "Fai rifornimento".
        idle(Duration.ofSeconds(1))
        click(main, "Fai rifornimento")
        idle(Duration.ofSeconds(1))
        click(main, "OK")
        // The game is the activity started by the popup's "OK".
        return next(main).also { clockedAnimations() }
    }

    /** After a won game the summary shows the kilometres of the vehicle (velocity 5). */
    private fun assertWon(game: Activity) {
        // The finished game starts the summary, and its first "Avanti" shows the km gained.
        val summary = next(game)
        click(summary, "Avanti")
        assertTrue(texts(summary).contains("+5 km"))
    }

    @Test
    fun fourSignsOneWord() {
        val game = extra("4 segnali 1 parola")
        // Ten correct rounds end the game.
        repeat(10) {
            // The clue is whichever shown text is a page title, and the sign to pick is that
            // page's picture: "Direzioni obbligatorie" gives sign 5.
            val want = sign(pageSign.getValue(texts(game).first { it in pageSign }))
            listOf(R.id.game_4_signals_sign1, R.id.game_4_signals_sign2, R.id.game_4_signals_sign3, R.id.game_4_signals_sign4)
                .map { game.findViewById<ImageView>(it) }.first { shadowOf(it.drawable).createdFromResId == want }.performClick()
            // The 600 ms wait lets the next round replace the clue before the texts are read
            // again.
            idle(Duration.ofMillis(600))
        }
        assertWon(game)
    }

    @Test
    fun guessTheSign() {
        // This game is opened the same way as the other one.
        val game = extra("Indovina il segnale")
        idle(Duration.ofSeconds(1))
        // it takes 11 right answers
        repeat(11) {
            // The right button is the chapter of the shown sign: sign 4 answers "Segnali di
            // divieto".
            click(game, signChapter.getValue(sign(game.findViewById(R.id.game_guess_signal_image))))
            idle(Duration.ofMillis(1100))
        }
        assertWon(game)
    }

    @Test
    fun wrongAnswersEmptyTheTank() {
        val game = extra("Indovina il segnale")
        idle(Duration.ofSeconds(1))
        // Ten wrong answers empty the tank.
        repeat(10) {
            // Between the two buttons, the one whose label is not the right chapter is clicked.
            val right = signChapter.getValue(sign(game.findViewById(R.id.game_guess_signal_image)))
            listOf(R.id.game_guess_signal_button_1, R.id.game_guess_signal_button_2).map { game.findViewById<Button>(it) }
                .first { it.text != right }.performClick()
            // Each wrong answer gets 2100 ms, longer than a right one, before the next image is
            // read.
            idle(Duration.ofMillis(2100))
        }
        // The tank is read from the current vehicle.
        assertEquals(0, CurrentVehicleWrapper.get().availableLiters)
        assertTrue(texts(game).containsAll(listOf("Ospite, sei rimasto a piedi!", "Fai rifornimento subito", "Vai al garage")))
        // "Termina il quiz" on the out-of-fuel popup closes the game.
        click(game, "Termina il quiz")
        assertTrue(game.isFinishing)
    }
}
