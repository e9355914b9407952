/*
 * Waits briefly, then scrolls the question index list toward the fragment's current question.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class TouchScrollThird(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        delay(250)
        // The index is taken after the delay, not at call time.
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
