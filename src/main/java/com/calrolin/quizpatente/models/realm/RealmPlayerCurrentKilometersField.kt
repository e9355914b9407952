/*
 * Mutable property reference to RealmPlayer.currentKilometers that reads and writes the Long field
 * on a receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerCurrentKilometersField : MutablePropertyReference1Impl(RealmPlayer::class.java, "currentKilometers", "getCurrentKilometers()J", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).currentKilometers
  /**
   * The value goes through toLong, so Double 3.9 would store 3.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).currentKilometers = (value as Number).toLong()
  }
}
