/*
 * Mirrors the latitude accessor for RealmSchool.longitude, a nullable Double.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolLongitudeField : MutablePropertyReference1Impl(RealmSchool::class.java, "longitude", "getLongitude()Ljava/lang/Double;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).longitude
    }

    /**
     * An Int such as 12 throws here, while 12.0 or null passes.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).longitude = value as Double?
    }
}
