/*
 * Drives legacy's account screens from a guest who went through the first run. It covers e-mail
 * login that merges the guest's progress, a wrong password leading to recovery, registration
 * refused for an e-mail already in use, and a Facebook login finished on its completion screen.
 * Each successful login restarts the app from its launcher, which restartedAs follows. The merge
 * tests then read Realm and the stub server's synced sets to find the guest's coins, answer and
 * quiz under the new uid.
 */
package eu.brilavel.quizpatente.account

import android.view.View
import android.widget.CheckBox
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.profile.EmailLoginActivity
import eu.brilavel.quizpatente.activity.profile.startFbCompleteActivity
import eu.brilavel.quizpatente.home.HomeKit.serverSets
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** E-mail login, registration, password recovery and Facebook login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AccountKit() {

    /**
     * Fills both fields and presses the action button. Then it taps the choice in the popup that
     * follows, and tap waits until that popup shows.
     */
    private fun send(login: android.app.Activity, email: String, password: String, choice: String) {
        type(login, R.id.email, email)
        type(login, R.id.password, password)
        login.findViewById<View>(R.id.btn_action).performClick()
        tap(login, choice)
    }

    @Test
    fun emailLoginKeepsTheGuestsProgress() {
        guest()
        // Lists one player's coin rows as (lastUpdate, amount) pairs. The guest's uid is 0, and
        // its pairs are taken before the login so they can be looked for at the server afterwards.
        val coins = { uid: Long -> Realm.getDefaultInstance().where(RealmCoins::class.java).equalTo("playerId", uid).findAll().map { it.lastUpdate to it.amount } }
        val guestCoins = coins(0L)
        Realm.getDefaultInstance().executeTransaction { RealmCardAnswer.new(it, 0L, 1_700_000_000L, 7, true) }
        val login = open(EmailLoginActivity::class.java)
        send(login, "luca.neri@example.it", "patente2024", "Unisci i progressi")
        restartedAs(login, "Luca")
        assertEquals("Accesso effettuato come Luca", ShadowToast.getTextOfLatestToast())
        assertEquals(504L, CurrentPlayerWrapper.get().threadSafeUid)
        // the guest's coins become Luca's and the sync uploads them; Luca's own coins (10, 20) come down
        val onServer = { serverSets(server, "legacy-token-luca-504")["coins"].asJsonObject["toSync"].asJsonArray.map { it.asJsonObject.run { get("date").asLong to get("amount").asInt } } }
        // The sync runs in the background after the restart, so this waits. containsAll still
        // holds if the server also lists Luca's own coins.
        until({ "server ${onServer()}, guest $guestCoins" }) { onServer().containsAll(guestCoins) }
        // and so does the guest's answer to question 7
        until({ "answers at the server" }) { serverSets(server, "legacy-token-luca-504")["answers"].asJsonObject["toSync"].asJsonArray.any { it.asJsonObject["id_quiz"].asInt == 7 } }
        // The amounts are sorted, so the order in which rows arrive does not matter: Luca's 10 and
        // 20 plus one more row of 10.
        until({ "coins ${coins(504L)}" }) { coins(504L).map { it.second }.sorted() == listOf(10, 10, 20) }
        // merging keeps the guest player on the device (not merging deletes it)
        assertEquals(1L, Realm.getDefaultInstance().where(RealmPlayer::class.java).equalTo("uid", 0L).count())
    }

    @Test
    fun emailLoginKeepsTheQuestionOrderOfTheGuestsQuiz() {
        guest()
        // a quiz the guest finished: its questions in the order asked, two of them answered wrongly
        Realm.getDefaultInstance().executeTransaction {
            // A finished quiz of the guest (uid 0) with a fixed date. After the merge it is looked
            // up under 504 by that date; single() fails on zero rows or more than one.
            RealmQuizDetails.new(it, 0L, errors = 2, date = 1_700_000_000L, wrongIds = "12,5", correctIds = "30,2", orderedAllIds = "30,12,2,5",
                course = CurrentPlayerWrapper.get().course, courseDetail = null)
        }
        val login = open(EmailLoginActivity::class.java)
        send(login, "luca.neri@example.it", "patente2024", "Unisci i progressi")
        restartedAs(login, "Luca")
        val quiz = Realm.getDefaultInstance().where(RealmQuizDetails::class.java).equalTo("playerId", 504L).equalTo("date", 1_700_000_000L).findAll().single()
        // The id strings are compared exactly as stored, so the asked order "30,12,2,5" must
        // survive the merge.
        assertEquals(listOf("12,5", "30,2", "30,12,2,5"), listOf(quiz.wrongIds, quiz.correctIds, quiz.orderedAllIds))
    }

    @Test
    fun wrongPasswordOffersRecovery() {
        guest()
        val login = open(EmailLoginActivity::class.java)
        // The password is wrong, so no login happens and the player is still the guest "Ospite" at
        // the end.
        send(login, "luca.neri@example.it", "sbagliata", "Usa solo l'account")
        shows(login, "Password errata")
        tap(login, "Password dimenticata?")
        shows(login, "Ti abbiamo inviato un'email per reimpostare la password.")
        assertEquals("Ospite", CurrentPlayerWrapper.get().name)
    }

    @Test
    fun registrationRefusesAUsedEmailThenMakesTheAccount() {
        guest()
        val login = open(EmailLoginActivity::class.java)
        tap(login, "Non ho un account")
        type(login, R.id.name, "Elena")
        type(login, R.id.password2, "segreta1")
        // Luca's e-mail is already registered; the name and the second password field were filled
        // just before.
        send(login, "luca.neri@example.it", "segreta1", "Usa solo l'account")
        shows(login, "Questa e-mail è già registrata")
        tap(login, "OK")
        // One second of looper time lets the dialog close before the second attempt.
        idle(Duration.ofSeconds(1))
        send(login, "elena.blu@example.it", "segreta1", "Usa solo l'account")
        restartedAs(login, "Elena")
        // The new account's uid is only checked to be above Luca's 504.
        assertTrue(CurrentPlayerWrapper.get().threadSafeUid > 504)
    }

    @Test
    fun facebookLoginIsCompletedByTheUser() {
        guest()
        val login = open(EmailLoginActivity::class.java)
        // Facebook's SDK answers with a token, the first name and the e-mail: the app opens FbCompleteActivity
        login.startFbCompleteActivity(false, "fb-token-anna", "Anna", "anna.gialli@example.it", false)
        // Runs the looper until the completion screen starts.
        val complete = next(login)
        // The checkbox is ticked before the button is pressed. After the restart the player must
        // carry fbid "10001".
        complete.findViewById<CheckBox>(R.id.fb_servizi).performClick()
        complete.findViewById<View>(R.id.fb_btn_fb).performClick()
        restartedAs(complete, "Anna")
        assertEquals("10001", CurrentPlayerWrapper.get().fbid)
    }
}
