// Stand-in for the Cuebiq SDK (not served): no location data is collected, whatever is asked.
package com.cuebiq.cuebiqsdk;

import android.content.Context;

public final class CuebiqSDK {
    private CuebiqSDK() {}

    public static void enableSDKCollection(Context context) {}
    public static void disableSDKCollection(Context context) {}
}
