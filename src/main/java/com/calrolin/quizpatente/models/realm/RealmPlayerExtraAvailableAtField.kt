/*
 * Mutable property reference to RealmPlayer.extraAvailableAt, a Long that is read and written on a
 * receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerExtraAvailableAtField : MutablePropertyReference1Impl(RealmPlayer::class.java, "extraAvailableAt", "getExtraAvailableAt()J", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).extraAvailableAt
  /**
   * A null value fails the Number cast rather than storing zero.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).extraAvailableAt = (value as Number).toLong()
  }
}
