/*
 * Handles the refill sheet's go-to-store choice: it closes the sheet, stops the quiz timer and
 * clears the stored remaining time, selects the shop tab, then opens the store fragment.
 */
package com.calrolin.quizpatente.fragments.quiz

import androidx.appcompat.app.AppCompatActivity

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.utils.Helper

class RefillToStoreListener(
    private val bottomSheet: BottomSheetRefill,
    private val fragment: GuessSignQuizFragment
) : BottomSheetRefill.BottomSheetToStoreListener {

    override fun onBottomSheetToStore() {
        bottomSheet.dismiss()
        fragment.timerUtils.stopTimer(fragment.timerText) {
            fragment.timeRemaining = null
        }
        fragment.timerUtils.countDownTimer?.cancel()
        fragment.bottomNavigationView.selectedItemId = R.id.navigation_shop
        // The switch runs only while the fragment is attached, has a context and has not saved its
        // state, so requireContext cannot throw and no fragment change starts after
        // onSaveInstanceState.
        if (fragment.isAdded && !fragment.isStateSaved && fragment.context != null) {
            Helper.startFragment(
                fragment.requireContext() as AppCompatActivity,
                StoreFragment(),
                R.id.fragmentContainerView,
                null,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }
    }
}
