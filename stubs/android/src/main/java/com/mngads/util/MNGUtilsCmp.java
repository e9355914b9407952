// Stand-in for the MNG Ads SDK (com.mngads): consent lookups; GDPR is not applied and no TCF data exists.
package com.mngads.util;

import android.content.Context;

public class MNGUtilsCmp {
    public static boolean isGDPRApplies(Context context) {
        return false;
    }

    public static String getConsentStringTCF(Context context) {
        return null;
    }

    public static String getIABTCFPurposeConsents(Context context) {
        return null;
    }
}
