package com.calrolin.quizpatente.theory

import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.theory.TheoryKit.see
import com.calrolin.quizpatente.AppDriver.tap
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chapter unlock and the lock rule: a chapter opens with its km, with Pro or with its coins; a locked one is not served. */
@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    @get:Rule
    val folder = TemporaryFolder()

    /** A guest with 100 QuizCoin unlocks chapter 2 (50 coins), then is short for chapter 3 (300): buy coins, then the store. */
    @Test
    fun unlockWithCoinsThenRunShort() {
        val server = AppDriver.startServer()
        try {
            TheoryKit.user(server)
            val home = AppDriver.home()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_theory
            tap(home, "Capitolo 2")
            see(home, "Sblocca ora il capitolo 2", "Sblocca con 50 QuizCoin", "Passa a Pro", "Non ora")
            tap(home, "Sblocca con 50 QuizCoin")
            see(home, "Segnali di pericolo", "Forma e colori", "50")
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_theory
            see(home, "Capitolo 2", "0/1", "Capitolo 3", "2,000 km")
            tap(home, "Capitolo 3")
            tap(home, "Sblocca con 300 QuizCoin")
            tap(home, "Acquista QuizCoin") // −615: not enough coins
            see(home, "Acquista QuizCoin", "Chiudi")
            assertFalse("QuizCoin insufficienti" in texts(home))
        } finally {
            server.stop()
        }
    }

    /** With 600 km chapter 2 (500 km) is open and chapter 3 (2000 km) is not: its paragraphs answer −137; Pro opens all. */
    @Test
    fun chaptersOpenByKmOrPro() {
        AppDriver.newUsers(folder.root, "current_km_amount" to 600)
        val server = AppDriver.startServer(folder.root)
        try {
            val user = TheoryKit.user(server)
            val home = AppDriver.home()
            home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_theory
            see(home, "Capitolo 2", "0/1", "Capitolo 3", "2,000 km")
            assertTrue(AppDriver.http(server, user, "GET", "theory/courses/1/chapters/3/paragraphs").contains("\"error_code\":-137"))
        } finally {
            server.stop()
        }
        AppDriver.newUsers(folder.root, "pro" to true)
        val pro = AppDriver.startServer(folder.root)
        try {
            assertFalse(AppDriver.http(pro, TheoryKit.user(pro), "GET", "theory/courses/1/chapters").contains("\"unlocked\":false"))
        } finally {
            pro.stop()
        }
    }
}
