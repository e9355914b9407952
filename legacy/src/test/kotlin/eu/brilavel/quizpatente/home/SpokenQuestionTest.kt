/*
 * Checks that spoken questions stay off until they are enabled: the first long press on a quiz
 * question opens the popup, its enable button turns the feature on, and the second long press
 * speaks the question. Robolectric's text-to-speech shadow records the last spoken text, and
 * declaring Italian available lets the engine accept that language.
 */
package eu.brilavel.quizpatente.home

import android.widget.TextView
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.home.HomeKit.clickLast
import eu.brilavel.quizpatente.home.HomeKit.home
import eu.brilavel.quizpatente.home.HomeKit.withServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** A long press on the question reads it aloud, once spoken questions are enabled from the popup. */
@RunWith(RobolectricTestRunner::class)
class SpokenQuestionTest {

    @Test
    fun longPressReadsTheQuestionOnceEnabled() = withServer {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ITALY) // the device has an Italian voice
        val main = home("quiz_ministeriale")
        click(main, "Inizia il quiz")
        val quiz = next(main)
        val question = quiz.findViewById<TextView>(R.id.question)
        // With the feature off, this press only opens the popup.
        question.performLongClick()
        clickLast(quiz, "eg_domande_parlate_popup_si_abilita")
        question.performLongClick()
        // The spoken text must equal the question's text exactly.
        assertEquals(question.text.toString(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
    }
}
