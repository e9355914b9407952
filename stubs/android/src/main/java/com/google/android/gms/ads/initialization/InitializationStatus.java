// Stand-in for Google Mobile Ads (play-services-ads): the status MobileAds.initialize reports (no adapters).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
