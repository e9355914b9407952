// Stand-in for OneSignal's bundled ShortcutBadger (v3 API): no launcher badge is supported here, so nothing is set.
package com.onesignal.shortcutbadger

import android.content.Context

object ShortcutBadger {
    fun applyCount(context: Context, badgeCount: Int): Boolean = false

    fun removeCount(context: Context): Boolean = false
}
