/*
 * Mutable property reference that gets and sets RealmPlayer.tokenV3, a nullable String, on a
 * receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerTokenV3Field : MutablePropertyReference1Impl(RealmPlayer::class.java, "tokenV3", "getTokenV3()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).tokenV3
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).tokenV3 = value as String?
  }
}
