/*
 * Reads and writes RealmPlayer.surname through a mutable property reference, casting the receiver
 * to RealmPlayer and the value to String?.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerSurnameField : MutablePropertyReference1Impl(RealmPlayer::class.java, "surname", "getSurname()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).surname
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).surname = value as String?
  }
}
