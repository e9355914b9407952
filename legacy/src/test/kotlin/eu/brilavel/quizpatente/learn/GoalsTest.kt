/*
 * Checks the daily goal prize once the guest has 100 km: the weekly extra needs a refill, the
 * weekly screen confirms the goal, the prize screen credits between 10 and 30 coins, and a second
 * request on the same day is refused and leaves the balance unchanged. LearnKit provides the
 * walkthrough and the stub server, and stops the server after each test.
 */
package eu.brilavel.quizpatente.learn

import android.view.View
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** Daily goal, weekly recap, prizes and the coins screen. */
@RunWith(RobolectricTestRunner::class)
class GoalsTest : LearnKit() {

    @Test
    fun dailyGoalGivesOnePrizeADay() {
        val main = home()
        RealmKilometers.update(amount = 100, sync = false) // today's 100 km, as if driven in the games
        click(main, "Obiettivo settimanale")
        idle(Duration.ofSeconds(1))
        click(main, "Fai rifornimento")
        idle(Duration.ofSeconds(1))
        click(main, "OK")
        val weekly = next(main)
        // Two seconds let the weekly screen load before its texts are read.
        idle(Duration.ofSeconds(2))
        assertTrue(texts(weekly).contains("Complimenti, hai raggiunto il tuo obiettivo quotidiano!"))
        click(weekly, "Ottieni il premio giornaliero")
        val prize = next(weekly)
        val before = RealmCoins.get()
        prize.findViewById<View>(R.id.premio2).performClick()
        // The amount varies, so it is read as the change in the balance and then looked for on the
        // coins screen.
        val gained = (RealmCoins.get() - before).toInt()
        assertTrue(gained in 10..30)
        val coins = next(prize)
        assertTrue(texts(coins).contains("$gained QuizCoins"))
        // a second prize the same day is refused
        click(weekly, "Ottieni il premio giornaliero")
        idle(Duration.ofSeconds(1))
        assertTrue(texts(weekly).containsAll(listOf("eg_aspetta_xxx", "eg_no_reward_already_received")))
        assertEquals(before + gained, RealmCoins.get())
    }
}
