/*
 * Realm-persisted record of a player's coin amount and action, with update and optional sync
 * times.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class RealmCoins : RealmObject {
    var playerId: Long = 0
    var amount: Int = 0
    var action: Int = 0
    var lastUpdate: Long = 0
    var lastSync: Long? = null
    /**
     * Built once at construction from the field values at that moment; later field changes leave
     * it unchanged.
     */
    @PrimaryKey
    var id: String = "RealmKilometers:playerId:$playerId:lastUpdate:$lastUpdate:amount:$amount"
}
