/*
 * Mutable property reference that reads and writes RealmPlayer.schoolCode, a nullable String, on a
 * receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerSchoolCodeField : MutablePropertyReference1Impl(RealmPlayer::class.java, "schoolCode", "getSchoolCode()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).schoolCode
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).schoolCode = value as String?
  }
}
