/*
 * Suspends 250 ms, then runs the fragment's animateSelectorToVisible.
 */
package com.calrolin.quizpatente.fragments.school

import kotlinx.coroutines.delay

suspend fun LiveQuizFragment.animateSelectorToVisibleAfterDelay() {
    delay(250)
    animateSelectorToVisible()
}
