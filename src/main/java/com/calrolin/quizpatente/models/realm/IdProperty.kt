/*
 * Wraps RealmVehicle.id as a mutable property reference, with accessors matching
 * IdPrimaryKeyProperty.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IdProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).id
    }

    /**
     * The value must be a non-null String, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).id = (
            value as String
        )
    }
}
