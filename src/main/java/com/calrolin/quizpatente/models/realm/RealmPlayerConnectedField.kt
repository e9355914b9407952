/*
 * Reads and writes RealmPlayer.connected through a mutable property reference, casting each
 * receiver to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerConnectedField : MutablePropertyReference1Impl(RealmPlayer::class.java, "connected", "getConnected()Z", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).connected
  /**
   * A null value fails the non-null Boolean cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).connected = value as Boolean
  }
}
