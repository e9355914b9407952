/*
 * Mutable property reference to RealmPlayer.version, a nullable Int; set needs an Int or null, so
 * a Long value fails.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerVersionField : MutablePropertyReference1Impl(RealmPlayer::class.java, "version", "getVersion()Ljava/lang/Integer;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).version
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).version = value as Int?
  }
}
