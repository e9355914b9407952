package com.calrolin.quizpatente.profile

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.activities.SplashActivity
import com.calrolin.quizpatente.utils.managers.OneSignalManager
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sun.misc.Unsafe

/** J30: with push enabled in the remote config, the launch registers the device's push subscription for the stored user. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun theLaunchRegistersThePushSubscription() {
        val server = AppDriver.startServer()
        // OneSignalManager reads onesignal_is_enabled once per process: this one started with it on
        pushEnabled(true)
        try {
            val user = ProfileKit.user(server)
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
            // the launcher's onCreate sends it; the looper is not run, so the splash goes no further (for a stored
            // user it would next tag Crashlytics, whose component the served Firebase libraries lack here)
            Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create()
            val end = System.currentTimeMillis() + 20_000
            while (!ProfileKit.serverUser(server, user).has("push_token") && System.currentTimeMillis() < end) Thread.sleep(50)
            assertEquals(OneSignal.User.pushSubscription.id, ProfileKit.serverUser(server, user)["push_token"].asString)
        } finally {
            pushEnabled(false)
            server.stop()
        }
    }

    /** OneSignalManager's flag, read from the remote config once per process (a final field). */
    private fun pushEnabled(on: Boolean) {
        val field = OneSignalManager::class.java.getDeclaredField("oneSignalIsEnabled")
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), on)
    }
}
