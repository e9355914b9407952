/*
 * Mutable property reference to RealmPlayer.course; get returns the field, and set stores a
 * nullable String, so null clears it.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerCourseField : MutablePropertyReference1Impl(RealmPlayer::class.java, "course", "getCourse()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).course
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).course = value as String?
  }
}
