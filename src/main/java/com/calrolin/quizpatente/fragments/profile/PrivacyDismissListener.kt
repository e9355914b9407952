/*
 * Implements the privacy bottom sheet's dismiss callback by closing the same sheet instance it was
 * given.
 */
package com.calrolin.quizpatente.fragments.profile

import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetPrivacy

class PrivacyDismissListener(private val bottomSheet: BottomSheetPrivacy) :
    BottomSheetPrivacy.BottomSheetDismissListener {

    override fun onBottomSheetDismissed() {
        bottomSheet.dismiss()
    }
}
