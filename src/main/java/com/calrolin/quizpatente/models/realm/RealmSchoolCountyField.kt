package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolCountyField : MutablePropertyReference1Impl(RealmSchool::class.java, "county", "getCounty()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).county
    }

    /**
     * Same rule as city: only a String or null is accepted, otherwise the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).county = value as String?
    }
}
