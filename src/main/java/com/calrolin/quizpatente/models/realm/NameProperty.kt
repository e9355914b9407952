/*
 * Wraps RealmVehicle.name as a mutable property reference that reads and writes the String field
 * on an untyped receiver.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object NameProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "name", "getName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).name
    }

    /**
     * Null values fail the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).name = (
            value as String
        )
    }
}
