/*
 * Reflective accessor for RealmSchool.latitude, stored as a nullable boxed Double.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolLatitudeField : MutablePropertyReference1Impl(RealmSchool::class.java, "latitude", "getLatitude()Ljava/lang/Double;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).latitude
    }

    /**
     * Only a Double or null passes, and an Int or Float throws, unlike the Number-converting long
     * setters.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).latitude = value as Double?
    }
}
