/*
 * Gives reflective get and set access to RealmSchool.city, and a receiver of any other type makes
 * either cast throw.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolCityField : MutablePropertyReference1Impl(RealmSchool::class.java, "city", "getCity()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).city
    }

    /**
     * Null passes, and non-String values throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).city = value as String?
    }
}
