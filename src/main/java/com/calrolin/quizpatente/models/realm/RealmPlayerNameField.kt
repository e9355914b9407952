/*
 * Reads and writes RealmPlayer.name through a mutable property reference; set takes a nullable
 * String.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerNameField : MutablePropertyReference1Impl(RealmPlayer::class.java, "name", "getName()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).name
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).name = value as String?
  }
}
