/*
 * Reads and writes RealmSchool.email through a mutable property reference.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolEmailField : MutablePropertyReference1Impl(RealmSchool::class.java, "email", "getEmail()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).email
    }

    /**
     * The cast is to non-null String, so null is rejected here, unlike the city or cover setters.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).email = value as String
    }
}
