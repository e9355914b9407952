/*
 * Mutable property reference that gets and sets RealmPlayer.fbid, a nullable String, on a receiver
 * cast to RealmPlayer.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerFbidField : MutablePropertyReference1Impl(RealmPlayer::class.java, "fbid", "getFbid()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).fbid
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).fbid = value as String?
  }
}
