// Stand-in for the MNG Ads SDK (com.mngads): its debug log, written to logcat.
package com.mngads.util;

import android.util.Log;

public class MNGDebugLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
