/*
 * Mutable property reference that gets and sets RealmPlayer.loggedAt, a nullable RealmInstant, on
 * a receiver cast to RealmPlayer; set stores null as it is.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmPlayerLoggedAtField : MutablePropertyReference1Impl(RealmPlayer::class.java, "loggedAt", "getLoggedAt()Lio/realm/kotlin/types/RealmInstant;", 0) {
  override fun get(receiver: Any?): Any? = (receiver as RealmPlayer).loggedAt
  override fun set(receiver: Any?, value: Any?) {
    (receiver as RealmPlayer).loggedAt = value as RealmInstant?
  }
}
