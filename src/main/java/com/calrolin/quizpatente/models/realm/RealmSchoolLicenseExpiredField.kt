/*
 * Reflective get and set for RealmSchool.licenseExpired, a nullable Integer as the getter
 * signature shows.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolLicenseExpiredField : MutablePropertyReference1Impl(RealmSchool::class.java, "licenseExpired", "getLicenseExpired()Ljava/lang/Integer;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).licenseExpired
    }

    /**
     * A Long or Short value throws ClassCastException, and only an Int or null passes.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).licenseExpired = value as Int?
    }
}
