/*
 * Wraps RealmVehicle.vid as a mutable property reference that reads and writes the String field on
 * an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object VidProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "vid", "getVid()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).vid
    }

    /**
     * Null or non-String values fail the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).vid = (
            value as String
        )
    }
}
