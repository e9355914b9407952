/*
 * Checks the daily-goal reward end to end: progress is saved straight through the API, the home
 * screen is driven by visible text, and the server's coin total and redeem endpoint confirm the
 * outcome. The first test writes its own home.json so a single right answer meets a 10 km goal
 * worth 50 coins; the second keeps the default data with nothing answered.
 */
package com.calrolin.quizpatente.home

import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The daily-goal reward, claimed from the home screen once the goal is reached. */
@RunWith(RobolectricTestRunner::class)
class DailyGoalRewardTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun reachedGoalIsRewardedOnce() {
        File(folder.root, "home.json").writeText("""{"daily_goal_km":10,"daily_goal_coins":50,"coins_per_right_answer":1}""")
        val server = AppDriver.startServer(folder.root)
        try {
            val user = HomeKit.guest(server)
            // Saved before the home screen opens, so the screen loads with the goal already
            // reached.
            AppDriver.http(server, user, "PUT", "quizzes/true-false/save", """{"course_id":1,"question_id":101,"user_answer":true}""")
            val home = AppDriver.home()
            tap(home, "Riscatta il premio")
            AppDriver.until("the three rewards") { shows(home, "Scegli uno dei tre premi") }
            home.findViewById<View>(R.id.reward1).performClick()
            AppDriver.until("the prize; shown: ${AppDriver.texts(home)}") { shows(home, "+50 QuizCoin") }
            // 100 coins to start, 1 for the right answer, 50 for the goal
            AppDriver.until("coins saved") { "\"current_coins_amount\":151" in AppDriver.http(server, user, "GET", "users/data") }
            tap(home, "Salta")
            AppDriver.until("home again") { shows(home, "Quiz veloce") }
            assertFalse(shows(home, "Riscatta il premio"))
            // The redeem call answers -5 here, after the claim, just as it does for the unreached
            // goal in the next test.
            assertTrue(AppDriver.http(server, user, "POST", "rewards/redeem", "reward_name=daily-goal").contains("\"error_code\":-5"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun goalNotReachedGivesNoReward() {
        val server = AppDriver.startServer()
        try {
            val user = HomeKit.guest(server)
            val home = AppDriver.home()
            // Waiting for the card first keeps the absence check below from passing merely because
            // the screen had not loaded yet.
            AppDriver.until("daily goal card") { shows(home, "Rispondi ai quiz per raggiungere l'obiettivo e vincere un premio") }
            assertFalse(shows(home, "Riscatta il premio"))
            assertTrue(AppDriver.http(server, user, "POST", "rewards/redeem", "reward_name=daily-goal").contains("\"error_code\":-5"))
        } finally {
            server.stop()
        }
    }
}
