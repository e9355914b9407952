/*
 * Wraps RealmVehicle.classificationType as a mutable property reference that reads and writes the
 * Int field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ClassificationTypeProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "classificationType", "getClassificationType()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).classificationType
    }

    /**
     * Any Number is accepted, so a Long 7 stores 7.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).classificationType = (
            value as Number
        ).toInt()
    }
}
