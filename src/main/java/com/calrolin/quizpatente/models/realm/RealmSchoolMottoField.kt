/*
 * Reflective accessor pair for RealmSchool.motto, a nullable String.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolMottoField : MutablePropertyReference1Impl(RealmSchool::class.java, "motto", "getMotto()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).motto
    }

    /**
     * Null is stored as it is, and non-String values make the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).motto = value as String?
    }
}
