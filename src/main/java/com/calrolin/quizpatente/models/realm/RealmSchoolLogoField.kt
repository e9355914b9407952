package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolLogoField : MutablePropertyReference1Impl(RealmSchool::class.java, "logo", "getLogo()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).logo
    }

    /**
     * A null logo is accepted, because the cast allows String?.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).logo = value as String?
    }
}
