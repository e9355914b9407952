/*
 * Reflective accessor for RealmSchool.playerId, a primitive long.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolPlayerIdField : MutablePropertyReference1Impl(RealmSchool::class.java, "playerId", "getPlayerId()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).playerId
    }

    /**
     * Any Number is converted with toLong: Float 7.8 gives 7, Int 42 gives 42, and null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).playerId = (value as Number).toLong()
    }
}
