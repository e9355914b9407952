/*
 * Wraps RealmVehicle.velocity as a mutable property reference that reads and writes the Int field
 * on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object VelocityProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "velocity", "getVelocity()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).velocity
    }

    /**
     * Any Number converts through toInt.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).velocity = (
            value as Number
        ).toInt()
    }
}
