// Stand-in for the AdColony SDK: a filled interstitial (never handed out here).
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public boolean show() { return false; }
}
