/*
 * Wraps RealmVehicle.kmtoUnlock as a mutable property reference. Get returns the boxed Int, and
 * set accepts any Number.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object KmToUnlockProperty: MutablePropertyReference1Impl(RealmVehicle::class.java, "kmtoUnlock", "getKmtoUnlock()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmVehicle).kmtoUnlock
    }

    /**
     * A Long 1000 stores 1000 via toInt.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmVehicle).kmtoUnlock = (
            value as Number
        ).toInt()
    }
}
