// Stand-in for Facebook Audience Network (old API): test devices mean nothing here.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {}

    public static void addTestDevice(String deviceIdHash) {}
}
