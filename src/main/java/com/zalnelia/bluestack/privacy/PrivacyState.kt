/*
 * Holds the opt-out and age-restricted flags in memory, mirrored from MNGSharedPreferences: load
 * copies both stored values in, and each setter writes the stored value first.
 */
package com.zalnelia.bluestack.privacy

import android.content.Context
import com.mngads.util.MNGSharedPreferences

class PrivacyState {
    private var optOut = false
    private var ageRestricted = false

    fun isAgeRestrictedUser(): Boolean {
        return ageRestricted
    }

    fun isUserOptOut(): Boolean {
        return optOut
    }

    fun setAgeRestrictedUser(flag: Boolean, context: Context) {
        val success = MNGSharedPreferences.newInstance(context).setIsAgeRestrictedUser(flag)
        // The in-memory flag changes only when the stored write reports success, so after a failed
        // write the getter still returns the previous value.
        if (success) {
            ageRestricted = flag
        }
    }

    fun setUserOptOut(flag: Boolean, context: Context) {
        val success = MNGSharedPreferences.newInstance(context).setIsUserOptOut(flag)
        if (success) {
            optOut = flag
        }
    }

    fun load(context: Context) {
        val sharedPreferences = MNGSharedPreferences.newInstance(context)
        optOut = sharedPreferences.isUserOptOut
        ageRestricted = sharedPreferences.isAgeRestrictedUser
    }
}
