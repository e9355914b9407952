/*
 * Wraps RealmVehicle.availableUntil, a Long per the J descriptor, as a mutable property reference
 * for untyped receivers.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AvailableUntilProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "availableUntil", "getAvailableUntil()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).availableUntil
    }

    /**
     * Any Number converts via toLong, so an Int 5 stores 5L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).availableUntil = (
            value as Number
        ).toLong()
    }
}
