/*
 * Mutable property reference that gets and sets RealmPlayer.token, a nullable String, on a
 * receiver cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerTokenField : MutablePropertyReference1Impl(RealmPlayer::class.java, "token", "getToken()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).token
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).token = value as String?
  }
}
