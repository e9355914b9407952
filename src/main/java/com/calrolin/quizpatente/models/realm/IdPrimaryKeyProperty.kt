/*
 * Wraps RealmVehicle.id as a mutable property reference, reading and writing the same String that
 * IdProperty targets.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IdPrimaryKeyProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).id
    }

    /**
     * Null or non-String values fail the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).id = (
            value as String
        )
    }
}
