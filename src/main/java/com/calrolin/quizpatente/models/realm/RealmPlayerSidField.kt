/*
 * Mutable property reference to RealmPlayer.sid, a nullable Long; unlike the setters that convert
 * any Number, set needs an exact Long or null, so an Int fails.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerSidField : MutablePropertyReference1Impl(RealmPlayer::class.java, "sid", "getSid()Ljava/lang/Long;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).sid
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).sid = value as Long?
  }
}
