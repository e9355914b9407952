/*
 * Waits, then smoothly scrolls the question index list to the fragment's current question.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class TouchScrollFourth(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        delay(250)
        // The current index is read only after the wait finishes.
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
