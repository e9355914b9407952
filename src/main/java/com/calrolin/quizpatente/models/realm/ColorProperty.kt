/*
 * Wraps RealmVehicle.color as a mutable property reference that reads and writes the Int field on
 * an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ColorProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "color", "getColor()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).color
    }

    /**
     * Any Number converts through toInt.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).color = (
            value as Number
        ).toInt()
    }
}
