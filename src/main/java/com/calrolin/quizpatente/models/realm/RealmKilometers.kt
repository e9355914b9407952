/*
 * Realm-stored record of a player's kilometre amount, with update and sync timestamps, keyed by a
 * string id.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmKilometers : RealmObject {
    var playerId = 0L
    var amount = 0
    var lastUpdate = 0L
    var lastSync: Long? = null
    /**
     * The id is built once at construction from the starting values 0, 0 and 0, so later changes
     * to those fields leave it unchanged.
     */
    @PrimaryKey
    var id = "RealmKilometers:playerId:${playerId}:lastUpdate:${lastUpdate}:amount:${amount}"
}
