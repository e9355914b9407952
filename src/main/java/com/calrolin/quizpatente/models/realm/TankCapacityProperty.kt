/*
 * Wraps RealmVehicle.tankCapacity as a mutable property reference that reads and writes the Int
 * field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object TankCapacityProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "tankCapacity", "getTankCapacity()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).tankCapacity
    }

    /**
     * Any Number is narrowed by toInt, so 40.0 stores 40.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).tankCapacity = (
            value as Number
        ).toInt()
    }
}
