/*
 * Reflective get and set for RealmSchool.postalCode, held as a nullable String.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolPostalCodeField : MutablePropertyReference1Impl(RealmSchool::class.java, "postalCode", "getPostalCode()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).postalCode
    }

    /**
     * As a String the code keeps any leading zeros, and an Int value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).postalCode = value as String?
    }
}
