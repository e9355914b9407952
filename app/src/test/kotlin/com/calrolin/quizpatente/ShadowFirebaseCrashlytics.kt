package com.calrolin.quizpatente

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Crashlytics under Robolectric (robolectric.properties names this shadow): the served
 * firebase-crashlytics needs libraries that are not in the build (sessions, encoders, transport),
 * so its instance here records nothing and sends nothing.
 */
@Implements(FirebaseCrashlytics::class)
class ShadowFirebaseCrashlytics {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseCrashlytics =
            ReflectionHelpers.callConstructor(FirebaseCrashlytics::class.java, ClassParameter.from(CrashlyticsCore::class.java, null))
    }

    @Implementation fun recordException(throwable: Throwable) {}
    @Implementation fun log(message: String) {}
    @Implementation fun setUserId(id: String) {}
    @Implementation fun setCustomKey(key: String, value: String) {}
}
