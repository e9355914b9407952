/*
 * Reflective read and write of RealmSchool.sid, a primitive long.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolSidField : MutablePropertyReference1Impl(RealmSchool::class.java, "sid", "getSid()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).sid
    }

    /**
     * Accepts any Number, so Int 3 becomes 3L, and null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).sid = (value as Number).toLong()
    }
}
