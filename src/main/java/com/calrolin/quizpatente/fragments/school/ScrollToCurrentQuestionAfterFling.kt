/*
 * After a 250 ms pause, smoothly scrolls the question index list to the fragment's current
 * question.
 */
package com.calrolin.quizpatente.fragments.school

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

suspend fun LiveQuizFragment.scrollToCurrentQuestionAfterFling() {
    // Delay the scroll by 250 ms
    delay(250)

    smoothScrollToPosition(binding.questionIndexRV, currentQuestionIndex)
}
