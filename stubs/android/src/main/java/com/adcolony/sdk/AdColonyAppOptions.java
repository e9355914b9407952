// Stand-in for the AdColony SDK: the app options (nothing is sent anywhere, so they are not kept).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setUserID(String userId) { return this; }
    public AdColonyAppOptions setGDPRConsentString(String consent) { return this; }
    public AdColonyAppOptions setGDPRRequired(boolean required) { return this; }
    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) { return this; }
}
