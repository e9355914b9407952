// Stand-in for the AdColony SDK (not served): no ads; interstitial requests are never filled and no reward is given.
package com.adcolony.sdk;

import android.app.Activity;

public final class AdColony {
    private static AdColonyAppOptions appOptions = new AdColonyAppOptions();

    private AdColony() {}

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        appOptions = options;
        return true;
    }

    public static AdColonyAppOptions getAppOptions() { return appOptions; }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }

    /** No video plays, so no reward is ever given. */
    public static boolean setRewardListener(AdColonyRewardListener listener) { return true; }

    /** Nothing is served: onRequestFilled is never called. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) { return false; }
}
