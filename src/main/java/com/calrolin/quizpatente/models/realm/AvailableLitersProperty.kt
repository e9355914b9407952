/*
 * Wraps RealmVehicle.availableLiters as a mutable property reference that reads and writes the Int
 * field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AvailableLitersProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "availableLiters", "getAvailableLiters()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).availableLiters
    }

    /**
     * Any Number is narrowed with toInt, so 12.9 stores 12.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).availableLiters = (
            value as Number
        ).toInt()
    }
}
