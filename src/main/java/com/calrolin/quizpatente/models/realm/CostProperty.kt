/*
 * Wraps RealmVehicle.cost as a mutable property reference. Both accessors cast the receiver to
 * RealmVehicle.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CostProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "cost", "getCost()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).cost
    }

    /**
     * Non-Number values throw ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).cost = (
            value as Number
        ).toInt()
    }
}
