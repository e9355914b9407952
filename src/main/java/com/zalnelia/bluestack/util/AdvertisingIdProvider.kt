/*
 * Returns the device advertising ID only when consent allows it, and an empty string otherwise.
 */
package com.zalnelia.bluestack.util

import android.content.Context
import com.zalnelia.bluestack.SdkComponents
import com.mngads.util.MNGUtils
import com.mngads.util.MNGUtilsCmp

class AdvertisingIdProvider {
    private var cachedId: String = ""

    fun getAdvertisingId(context: Context): String {
        if (hasConsent(context)) {
            // An empty cache counts as unfilled, so a fetch that yields an empty ID is repeated on
            // the next call. Once filled, the ID is reused, but it is returned only while
            // hasConsent holds.
            if (cachedId == "") {
                cachedId = MNGUtils.getAdvertisingId(context)
            }

            return cachedId
        }

        return ""
    }

    // Under GDPR the TCF consent decides, otherwise the stored privacy flags do
    private fun hasConsent(context: Context): Boolean =
        if (MNGUtilsCmp.isGDPRApplies(context)) {
            hasTcfConsent(context)
        } else {
            privacyAllowed()
        }

    private fun hasTcfConsent(context: Context): Boolean {
        val consentStringTcf = MNGUtilsCmp.getConsentStringTCF(context)
        // A missing TCF string denies consent, whatever the purpose consents say.
        if (consentStringTcf != null) {
            val iabtcfPurposeConsents = MNGUtilsCmp.getIABTCFPurposeConsents(context)
            // Needs a TCF string and a purpose-consent value granting purpose 1; age-restricted users
            // are refused regardless.
            if (iabtcfPurposeConsents != null && iabtcfPurposeConsents.startsWith("1") && !SdkComponents.privacyState().isAgeRestrictedUser()) {
                return true
            }
        }

        return false
    }

    private fun privacyAllowed(): Boolean {
        val privacyState = SdkComponents.privacyState()
        // Example: opt-out false and age-restricted false give true; either flag set to true gives
        // false.
        return !(privacyState.isUserOptOut() || privacyState.isAgeRestrictedUser())
    }
}
