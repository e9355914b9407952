/*
 * Wraps RealmVehicle.playerId as a mutable property reference that reads and writes the Long field
 * on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PlayerIdProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "playerId", "getPlayerId()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).playerId
    }

    /**
     * An Int 42 is stored as 42L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).playerId = (
            value as Number
        ).toLong()
    }
}
