/*
 * Mutable property reference to RealmPlayer.currentCoins, a Long that is read and written on a
 * receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerCurrentCoinsField : MutablePropertyReference1Impl(RealmPlayer::class.java, "currentCoins", "getCurrentCoins()J", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).currentCoins
  /**
   * Any Number is accepted, so Int 7 stores 7L.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).currentCoins = (value as Number).toLong()
  }
}
