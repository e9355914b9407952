/*
 * Reads and writes RealmPlayer.email through a mutable property reference, and set accepts null.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerEmailField : MutablePropertyReference1Impl(RealmPlayer::class.java, "email", "getEmail()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).email
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).email = value as String?
  }
}
