/*
 * Answers the sheet's own dismiss callback by calling dismiss on that same sheet it was built
 * with.
 */
package com.calrolin.quizpatente.fragments.school

import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetLiveQuizEnd

class LiveQuizEndDismissListener(private val bottomSheet: BottomSheetLiveQuizEnd) :
    BottomSheetLiveQuizEnd.BottomSheetDismissListener {

    override fun onBottomSheetDismissed() {
        bottomSheet.dismiss()
    }
}
