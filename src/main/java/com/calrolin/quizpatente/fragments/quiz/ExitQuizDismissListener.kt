/*
 * Handles the exit-quiz sheet closing: back dismisses it and calls the fragment's backController;
 * otherwise it dismisses it and resumes the timer.
 */
package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetExitQuiz
import com.calrolin.quizpatente.utils.timerUtils.TimerUtils

internal class ExitQuizDismissListener(
    private val bottomSheet: BottomSheetExitQuiz,
    private val fragment: MinisterialQuizFragment
) : BottomSheetExitQuiz.BottomSheetDismissListener {
    override fun onBottomSheetDismissed(isBack: Boolean) {
        if (isBack) {
            bottomSheet.dismissAllowingStateLoss()
            fragment.backController()
        } else {
            bottomSheet.dismissAllowingStateLoss()
            // The cast throws if the fragment does not implement TimerCallback.
            fragment.timerUtils.resumeTimer(
                fragment.timeRemaining,
                fragment.quizNumberText,
                fragment as TimerUtils.TimerCallback
            )

            // Clears the pause flag once the timer runs again.
            fragment.wasOnPause = false
        }
    }
}
