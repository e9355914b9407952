/*
 * Reflective accessor pair for RealmSchool.shortUrl, a nullable String.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmSchoolShortUrlField : MutablePropertyReference1Impl(RealmSchool::class.java, "shortUrl", "getShortUrl()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSchool).shortUrl
    }

    /**
     * Null or any String passes, and the text is not checked as a URL.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSchool).shortUrl = value as String?
    }
}
