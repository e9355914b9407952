/*
 * Wraps RealmVehicle.lastSync, a nullable Long, as a mutable property reference for untyped
 * receivers.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LastSyncProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "lastSync", "getLastSync()Ljava/lang/Long;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).lastSync
    }

    /**
     * Null is stored, but an Int throws, because no Number conversion happens here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).lastSync = (
            value as Long?
        )
    }
}
