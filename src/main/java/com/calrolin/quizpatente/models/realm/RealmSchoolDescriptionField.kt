package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolDescriptionField : MutablePropertyReference1Impl(RealmSchool::class.java, "description", "getDescription()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).description
    }

    /**
     * Empty strings and null pass the cast unchanged; only non-String values throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).description = value as String?
    }
}
