/*
 * Reflective accessor for RealmSchool.lastUpdate, a primitive long as the getter signature "J"
 * shows.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolLastUpdateField : MutablePropertyReference1Impl(RealmSchool::class.java, "lastUpdate", "getLastUpdate()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).lastUpdate
    }

    /**
     * Any Number is widened or truncated to Long: Int 5 becomes 5L, Double 3.9 becomes 3, and null
     * throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).lastUpdate = (value as Number).toLong()
    }
}
