/*
 * Does the same as scrollToCurrentQuestionAfterFling: waits 250 ms, then smoothly scrolls
 * questionIndexRV to currentQuestionIndex.
 */
package com.calrolin.quizpatente.fragments.school

import com.calrolin.quizpatente.utils.smoothScrollToPosition
import kotlinx.coroutines.delay

suspend fun LiveQuizFragment.scrollToCurrentQuestionAfterFlingSecond() {
    // Delay the scroll by 250 ms
    delay(250)

    smoothScrollToPosition(binding.questionIndexRV, currentQuestionIndex)
}
