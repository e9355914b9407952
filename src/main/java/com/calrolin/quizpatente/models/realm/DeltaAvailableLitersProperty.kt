/*
 * Wraps RealmVehicle.deltaAvailableLiters as a mutable property reference that reads and writes
 * the Int field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DeltaAvailableLitersProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "deltaAvailableLiters", "getDeltaAvailableLiters()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).deltaAvailableLiters
    }

    /**
     * Any Number is narrowed by toInt, so 2.5 stores 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).deltaAvailableLiters = (
            value as Number
        ).toInt()
    }
}
