package com.calrolin.quizpatente.fragments.quiz

import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill

class RefillDismissListener(private val bottomSheet: BottomSheetRefill, private val fragment: GuessSignQuizFragment) :
    BottomSheetRefill.BottomSheetDismissListener {

    override fun onBottomSheetDismissed() {
        bottomSheet.dismiss()
        // Without any kw left, leave the quiz; otherwise carry on where the user was
        if (!fragment.quizStarted) {
            if (fragment.getAvailableKw() <= 0) fragment.backBeforeQuiz() else fragment.setQuiz()
        } else {
            if (fragment.getAvailableKw() <= 0) fragment.quizEnded() else fragment.newQuestion()
        }
    }
}
