/*
 * After a short suspend, scrolls the question index list to the fragment's current question.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

internal class SingleTapScroll(private val fragment: MinisterialQuizFragment) {
    suspend fun scrollAfterDelay() {
        delay(250)
        // Uses currentQuestionIndex as it stands when the wait ends.
        smoothScrollToPosition(fragment.binding.questionIndexRV, fragment.currentQuestionIndex)
    }
}
