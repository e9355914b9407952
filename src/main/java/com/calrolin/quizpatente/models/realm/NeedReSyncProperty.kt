/*
 * Wraps RealmVehicle.needReSync, a Boolean per the Z descriptor, as a mutable property reference
 * for untyped receivers.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object NeedReSyncProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "needReSync", "getNeedReSync()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).needReSync
    }

    /**
     * Only a non-null Boolean passes the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).needReSync = (
            value as Boolean
        )
    }
}
