/*
 * Reads and writes RealmPlayer.courseDetail through a mutable property reference; a receiver that
 * is not a RealmPlayer fails the cast.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerCourseDetailField : MutablePropertyReference1Impl(RealmPlayer::class.java, "courseDetail", "getCourseDetail()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).courseDetail
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).courseDetail = value as String?
  }
}
