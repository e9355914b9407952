/*
 * Wraps RealmVehicle.purchasedOn as a mutable property reference that reads and writes the Long
 * field on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PurchasedOnProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "purchasedOn", "getPurchasedOn()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).purchasedOn
    }

    /**
     * Any Number converts via toLong.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).purchasedOn = (
            value as Number
        ).toLong()
    }
}
