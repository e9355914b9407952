/*
 * Reads and writes RealmPlayer.fbToken through a mutable property reference; set stores a nullable
 * String, so null clears it.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerFbTokenField : MutablePropertyReference1Impl(RealmPlayer::class.java, "fbToken", "getFbToken()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).fbToken
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).fbToken = value as String?
  }
}
