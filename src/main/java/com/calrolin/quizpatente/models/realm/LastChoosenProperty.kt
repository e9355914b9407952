/*
 * Wraps RealmVehicle.lastChoosen, a Long per the J descriptor, as a mutable property reference for
 * untyped receivers.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LastChoosenProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "lastChoosen", "getLastChoosen()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).lastChoosen
    }

    /**
     * Any Number converts via toLong, so an Int is accepted.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).lastChoosen = (
            value as Number
        ).toLong()
    }
}
