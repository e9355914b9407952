/*
 * Reflective accessor pair for RealmSchool.cover, usable wherever a mutable property reference is
 * expected.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolCoverField : MutablePropertyReference1Impl(RealmSchool::class.java, "cover", "getCover()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).cover
    }

    /**
     * Accepts null or a String, and any other type throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).cover = value as String?
    }
}
