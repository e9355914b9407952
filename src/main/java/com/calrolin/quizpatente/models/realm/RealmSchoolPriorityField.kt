/*
 * Reflective accessor for RealmSchool.priority, a primitive int as the getter signature "I" shows.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolPriorityField : MutablePropertyReference1Impl(RealmSchool::class.java, "priority", "getPriority()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).priority
    }

    /**
     * toInt keeps only the low 32 bits of a Long, so 4294967297L becomes 1, and Double 2.9 becomes
     * 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).priority = (value as Number).toInt()
    }
}
