/*
 * Exposes RealmPlayer.birthday as a mutable property reference. Its get and set cast the receiver
 * to RealmPlayer and read or write birthday directly.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerBirthdayField : MutablePropertyReference1Impl(RealmPlayer::class.java, "birthday", "getBirthday()Lio/realm/kotlin/types/RealmInstant;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).birthday
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).birthday = value as RealmInstant?
  }
}
