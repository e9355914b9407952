/*
 * Wraps RealmVehicle.lastUpdate as a mutable property reference that reads and writes the Long
 * field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LastUpdateProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "lastUpdate", "getLastUpdate()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).lastUpdate
    }

    /**
     * Any Number converts via toLong.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).lastUpdate = (
            value as Number
        ).toLong()
    }
}
