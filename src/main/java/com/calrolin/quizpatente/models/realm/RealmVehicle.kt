/*
 * Realm-persisted vehicle keyed by id; every field has a default so the object can be built with
 * no arguments, and only lastSync may be null.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmVehicle : RealmObject {
    var vid: String = ""
    var playerId: Long = 0
    var name: String = ""
    var color: Int = 0
    var icon: String = ""
    var cost: Int = 0
    var availableLiters: Int = 0
    var deltaAvailableLiters: Int = 0
    var availableUntil: Long = 0
    var booster: Int = 0
    var classificationType: Int = 0
    var kmperLiter: Int = 0
    var kmtoUnlock: Int = 0
    var tankCapacity: Int = 0
    var velocity: Int = 0
    var purchasedOn: Long = 0
    var lastChoosen: Long = 0
    var lastSync: Long? = null
    var lastUpdate: Long = 0
    var needReSync: Boolean = false

    /**
     * Unique in the realm: a second object with an existing id cannot be stored as a separate row.
     */
    @PrimaryKey
    var id: String = ""
}
