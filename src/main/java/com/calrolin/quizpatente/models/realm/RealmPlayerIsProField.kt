/*
 * Mutable property reference to RealmPlayer.isPro, a nullable Int, whose getter signature is isPro
 * rather than getIsPro.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerIsProField : MutablePropertyReference1Impl(RealmPlayer::class.java, "isPro", "isPro()Ljava/lang/Integer;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).isPro
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).isPro = value as Int?
  }
}
