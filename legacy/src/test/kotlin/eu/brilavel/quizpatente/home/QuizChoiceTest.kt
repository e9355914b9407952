/*
 * Checks three ways of getting a quiz with chosen questions, each from a fresh walkthrough against
 * the stub server: the errors review after a quiz with mistakes, the chapter card's quiz and the
 * quiz builder. answerQuiz records every question it is asked, in order, and each test compares
 * that list with the questions it expects, taken from the first run or from questionsOf on the
 * sample database. containsAll is used, so the quiz may ask more questions than expected.
 */
package eu.brilavel.quizpatente.home

import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.home.HomeKit.answerQuiz
import eu.brilavel.quizpatente.home.HomeKit.clickLast
import eu.brilavel.quizpatente.home.HomeKit.correct
import eu.brilavel.quizpatente.home.HomeKit.forget
import eu.brilavel.quizpatente.home.HomeKit.home
import eu.brilavel.quizpatente.home.HomeKit.questionsOf
import eu.brilavel.quizpatente.home.HomeKit.withServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The errors quiz (extra "Ripasso errori"), the chapter card's quiz and the quiz builder. */
@RunWith(RobolectricTestRunner::class)
class QuizChoiceTest {

    @Test
    fun errorsQuizAsksTheMissedQuestionsAgain() = withServer {
        val main = home("quiz_ministeriale")
        click(main, "Inizia il quiz")
        val first = ArrayList<String>()
        // The first 5 answers are wrong, so first.take(5) are exactly the missed questions;
        // correct goes through the confirmation popup to the correction.
        correct(answerQuiz(next(main), wrong = 5, asked = first))
        // The screens the correction started are dropped, so the next call of next returns the
        // errors quiz.
        forget(main)
        click(main, "Ripasso errori")
        val again = ArrayList<String>()
        answerQuiz(next(main), asked = again)
        assertTrue(again.containsAll(first.take(5)))
    }

    @Test
    fun chapterCardQuizAsksThatChapter() = withServer {
        val main = home("quiz_capitolo")
        val chapter = texts(main).first { it.startsWith("Capitolo ") }.removePrefix("Capitolo ").toInt()
        click(main, "Inizia il quiz")
        val asked = ArrayList<String>()
        answerQuiz(next(main), asked = asked)
        assertTrue(asked.containsAll(questionsOf(chapter)))
    }

    @Test
    fun builderQuizOfTheChosenChapter() = withServer {
        val main = home("quiz_ministeriale")
        click(main, "Crea il tuo quiz")
        // The builder only opens after the refill popup is confirmed.
        clickLast(main, "Fai rifornimento")
        click(main, "OK")
        val builder = next(main)
        click(builder, "Capitolo 2")
        click(builder, "Inizia il quiz")
        val asked = ArrayList<String>()
        answerQuiz(next(builder), asked = asked)
        assertTrue(asked.containsAll(questionsOf(2)))
    }
}
