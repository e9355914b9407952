/*
 * Handles the dismissal of a BottomSheetPro opened from HomeFragment: it closes that sheet and the
 * fragment's no-trial sheet and re-enables btnSub. On a trial choice, it also selects the school
 * tab and opens SchoolAdsFragment with fade animations.
 */
package com.calrolin.quizpatente.fragments.home

import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.utils.Helper

class ShowDialogProDismissListener(
    private val bottomSheet: BottomSheetPro,
    private val homeFragment: HomeFragment
) : BottomSheetPro.BottomSheetDismissListener {

    override fun onBottomSheetDismissed(isTrial: Boolean) {
        bottomSheet.dismiss()
        homeFragment.bottomSheetNoTrial?.dismiss()
        homeFragment.binding.btnSub.isEnabled = true

        if (isTrial) {
            // The tab and fragment switch happen only while HomeFragment is attached and has not
            // saved its state.
            if (homeFragment.isAdded && !homeFragment.isStateSaved && homeFragment.context != null) {
                homeFragment.bottomNavigationView.selectedItemId = R.id.navigation_school
                Helper.startFragment(
                    activity = homeFragment.requireContext() as AppCompatActivity,
                    fragment = SchoolAdsFragment(),
                    container = R.id.fragmentContainerView,
                    bundle = null,
                    enterAnimation = R.anim.fade_in,
                    exitAnimation = R.anim.fade_out,
                    addToBackStack = true
                )
            }
        }
    }
}
