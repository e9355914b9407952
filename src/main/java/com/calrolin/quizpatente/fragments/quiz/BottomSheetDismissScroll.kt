/*
 * Pauses, then scrolls the question index list so the current question comes into view.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class BottomSheetDismissScroll(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        // A 250 ms suspend, so the caller must run inside a coroutine.
        delay(250)
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
