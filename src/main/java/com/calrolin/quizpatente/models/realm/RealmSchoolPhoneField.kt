package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolPhoneField : MutablePropertyReference1Impl(RealmSchool::class.java, "phone", "getPhone()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).phone
    }

    /**
     * Phone is kept as text; null is accepted because the cast is nullable.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).phone = value as String?
    }
}
