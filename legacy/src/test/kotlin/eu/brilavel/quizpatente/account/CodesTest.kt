/*
 * Signs in as Marco (502), opens the chat and types codes into it, then checks what each code
 * changes. The admin code with the right master password restarts the app as the uid it names, and
 * a wrong password leaves the player as he was. The help code turns the quiz help mode on and off.
 * A session deep link, opened over a guest, logs in with the token it carries. Each test gets its
 * own stub server from AccountKit.
 */
package eu.brilavel.quizpatente.account

import android.content.Intent
import android.net.Uri
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.idle
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.chat.ChatActivity
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.QUIZ_HELP_MODE_VISUAL_TOO
import eu.brilavel.quizpatente.models.sql.quizHelpModeEnabled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Codes typed in the chat (admin login, quiz help) and the session deep link. */
@RunWith(RobolectricTestRunner::class)
class CodesTest : AccountKit() {
    /**
     * The property is set in the constructor, so it is in place before each test method runs; the
     * admin tests type either this value or a different one.
     */
    init {
        // the server's setting, never known to the app
        System.setProperty("legacy.masterPassword", "chiave-del-server")
    }

    private fun chatAsMarco() = signedIn(502, "legacy-token-marco-502").let { open(ChatActivity::class.java) }

    private fun send(chat: android.app.Activity, text: String) {
        type(chat, R.id.input, text)
        tap(chat, "Invia")
    }

    @Test
    fun adminCodeLogsInAsTheUserItNames() {
        val chat = chatAsMarco()
        // The code reads "admin:", the master password, "::" and then the uid to log in as. Uid
        // 504 is Luca, so the app is expected to restart from its launcher with Luca.
        send(chat, "admin:chiave-del-server::504")
        restartedAs(chat, "Luca")
    }

    @Test
    fun adminCodeWithAWrongMasterPasswordChangesNothing() {
        val chat = chatAsMarco()
        send(chat, "admin:sbagliata::504")
        // Three seconds of looper time give any login time to act. With no activity started and
        // the uid still 502, the code changed nothing.
        idle(Duration.ofSeconds(3))
        assertNull(shadowOf(chat).nextStartedActivity)
        assertEquals(502L, CurrentPlayerWrapper.get().threadSafeUid)
    }

    @Test
    fun helpCodeShowsTheAnswersInQuizzes() {
        val chat = chatAsMarco()
        send(chat, "help:visual")
        // The help mode is read right after the send; "help:disable" sets it back to 0.
        assertEquals(QUIZ_HELP_MODE_VISUAL_TOO, quizHelpModeEnabled)
        assertEquals("Quiz help mode: visual", ShadowToast.getTextOfLatestToast())
        send(chat, "help:disable")
        assertEquals(0, quizHelpModeEnabled)
    }

    @Test
    fun sessionDeepLinkLogsInWithItsToken() {
        guest()
        // The link is started like any intent, over the guest's session; its token is Luca's, so
        // the restart must open as Luca.
        val link = LegacyDriver.start(Intent(Intent.ACTION_VIEW, Uri.parse("patente://session/token/legacy-token-luca-504")))
        restartedAs(link, "Luca")
    }
}
