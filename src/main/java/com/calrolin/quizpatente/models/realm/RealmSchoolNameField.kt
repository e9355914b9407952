/*
 * Reflective read and write of RealmSchool.name through a mutable property reference.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolNameField : MutablePropertyReference1Impl(RealmSchool::class.java, "name", "getName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).name
    }

    /**
     * Unlike most text fields here, name takes a non-null String, so null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).name = value as String
    }
}
