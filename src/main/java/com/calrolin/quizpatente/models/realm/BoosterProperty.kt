/*
 * Wraps RealmVehicle.booster as a mutable property reference. Get and set cast the receiver,
 * throwing ClassCastException for any other type.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object BoosterProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "booster", "getBooster()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).booster
    }

    /**
     * Non-Number values fail the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).booster = (
            value as Number
        ).toInt()
    }
}
