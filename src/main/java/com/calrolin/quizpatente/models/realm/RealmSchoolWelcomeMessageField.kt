package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolWelcomeMessageField : MutablePropertyReference1Impl(RealmSchool::class.java, "welcomeMessage", "getWelcomeMessage()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).welcomeMessage
    }

    /**
     * Multi-line or empty messages pass through untouched; only a non-String value makes the cast
     * throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).welcomeMessage = value as String?
    }
}
