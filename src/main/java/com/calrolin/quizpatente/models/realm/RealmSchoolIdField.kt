/*
 * Reflective read and write of RealmSchool.id, with the same getter signature as the primary-key
 * accessor.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolIdField : MutablePropertyReference1Impl(RealmSchool::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).id
    }

    /**
     * Null is rejected by the non-null String cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).id = value as String
    }
}
