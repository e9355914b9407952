// Stand-in for the MNG Ads SDK (com.mngads): the privacy flags, kept in memory for the process.
package com.mngads.util;

import android.content.Context;

public class MNGSharedPreferences {
    private static boolean ageRestrictedUser;
    private static boolean userOptOut;

    public static MNGSharedPreferences newInstance(Context context) {
        return new MNGSharedPreferences();
    }

    public boolean setIsAgeRestrictedUser(boolean flag) {
        ageRestrictedUser = flag;
        return true;
    }

    public boolean setIsUserOptOut(boolean flag) {
        userOptOut = flag;
        return true;
    }

    public boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public boolean isUserOptOut() {
        return userOptOut;
    }
}
