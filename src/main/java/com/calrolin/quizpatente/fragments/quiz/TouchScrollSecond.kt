/*
 * After a 250 ms pause, scrolls the question index list to the current question.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class TouchScrollSecond(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        // Must be called from a coroutine, since delay suspends.
        delay(250)
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
