// Stand-in for the Chartboost SDK (old static API, not served): no ads; nothing is ever cached, so no rewarded video is available.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
    private Chartboost() {}

    public static void startWithAppId(Activity activity, String appId, String appSignature) {}
    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}

    /** No ad is on screen, so the back press is never taken. */
    public static boolean onBackPressed() { return false; }

    public static void setAutoCacheAds(boolean autoCacheAds) {}
    public static void setDelegate(ChartboostDelegate delegate) {}
    public static void cacheRewardedVideo(String location) {}
    public static boolean hasRewardedVideo(String location) { return false; }
    public static void showRewardedVideo(String location) {}
}
