// Stand-in for the MNG Ads SDK (com.mngads): no advertising id here.
package com.mngads.util;

import android.content.Context;

public class MNGUtils {
    public static String getAdvertisingId(Context context) {
        return "";
    }
}
