/*
 * Mutable property reference to the Long RealmPlayer.uid; set converts any Number, so Int 42
 * stores 42L.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerUidField : MutablePropertyReference1Impl(RealmPlayer::class.java, "uid", "getUid()J", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).uid
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).uid = (value as Number).toLong()
  }
}
