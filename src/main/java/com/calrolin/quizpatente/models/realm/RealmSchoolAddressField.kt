package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolAddressField : MutablePropertyReference1Impl(RealmSchool::class.java, "address", "getAddress()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).address
    }

    /**
     * Only String values or null are accepted; a CharSequence such as StringBuilder throws
     * ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).address = value as String?
    }
}
