/*
 * Suspends 250 ms, then scrolls the question index list to the current question.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class TouchScrollFirst(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        // delay suspends rather than blocks, so the UI stays responsive.
        delay(250)
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
