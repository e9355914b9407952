/*
 * Mutable property reference to the Long RealmPlayer.rewardAvailableAt, read and written on a
 * receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerRewardAvailableAtField : MutablePropertyReference1Impl(RealmPlayer::class.java, "rewardAvailableAt", "getRewardAvailableAt()J", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).rewardAvailableAt
  /**
   * Converts any Number with toLong, so Int 60 stores 60L.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).rewardAvailableAt = (value as Number).toLong()
  }
}
