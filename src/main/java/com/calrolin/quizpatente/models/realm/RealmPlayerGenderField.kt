/*
 * Mutable property reference that gets and sets RealmPlayer.gender; a value that is neither a
 * String nor null fails the cast in set.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerGenderField : MutablePropertyReference1Impl(RealmPlayer::class.java, "gender", "getGender()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).gender
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).gender = value as String?
  }
}
