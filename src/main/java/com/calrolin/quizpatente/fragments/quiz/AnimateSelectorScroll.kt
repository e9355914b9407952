/*
 * Waits briefly, then scrolls the question index list to the fragment's current question.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class AnimateSelectorScroll(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        delay(250)
        // The index is read after the wait, so later changes count.
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
