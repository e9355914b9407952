/*
 * Reads and writes RealmPlayer.language through a mutable property reference, casting the receiver
 * to RealmPlayer and the value to String?.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerLanguageField : MutablePropertyReference1Impl(RealmPlayer::class.java, "language", "getLanguage()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).language
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).language = value as String?
  }
}
