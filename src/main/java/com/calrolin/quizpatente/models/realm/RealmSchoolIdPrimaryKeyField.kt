package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Accessor for the "id" property in its role as primary key.
internal object RealmSchoolIdPrimaryKeyField : MutablePropertyReference1Impl(RealmSchool::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).id
    }

    /**
     * Same cast as RealmSchoolIdField: a null or non-String id throws before any assignment.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).id = value as String
    }
}
