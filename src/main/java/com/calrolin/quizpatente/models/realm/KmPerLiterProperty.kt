/*
 * Wraps RealmVehicle.kmperLiter as a mutable property reference that reads and writes the Int
 * field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object KmPerLiterProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "kmperLiter", "getKmperLiter()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).kmperLiter
    }

    /**
     * Any Number converts through toInt.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).kmperLiter = (
            value as Number
        ).toInt()
    }
}
