/*
 * Wraps RealmVehicle.icon, a String per its descriptor, as a mutable property reference for
 * untyped receivers.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IconProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "icon", "getIcon()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).icon
    }

    /**
     * A null or non-String value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).icon = (
            value as String
        )
    }
}
