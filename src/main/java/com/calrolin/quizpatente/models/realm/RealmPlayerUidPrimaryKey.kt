/*
 * Mutable property reference to RealmPlayer.uid with the same get and set as RealmPlayerUidField,
 * so it also converts any Number to Long.
 */
package com.calrolin.quizpatente.models.realm

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerUidPrimaryKey : MutablePropertyReference1Impl(RealmPlayer::class.java, "uid", "getUid()J", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).uid
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).uid = (value as Number).toLong()
  }
}
