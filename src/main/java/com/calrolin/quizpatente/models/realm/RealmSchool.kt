/*
 * Holds one school's profile as a Realm object, stored under a string primary key built from
 * playerId and sid.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmSchool : RealmObject {
    /**
     * sid and playerId still hold 0 when id is initialized, so a new object's id is
     * "RealmSchool:playerId:0:sid:0". Assigning sid or playerId afterwards leaves id unchanged.
     */
    var sid: Long = 0
    var playerId: Long = 0
    var name: String = ""
    var email: String = ""
    var address: String? = null
    var postalCode: String? = null
    var city: String? = null
    var county: String? = ""
    var latitude: Double? = null
    var longitude: Double? = null
    var phone: String? = ""
    var motto: String? = ""
    var description: String? = ""
    var shortUrl: String? = ""
    var cover: String? = null
    var logo: String? = null
    var priority: Int = 0
    var welcomeMessage: String? = null
    var licenseExpired: Int? = 0
    var lastUpdate: Long = 0

    // Built once at construction from the initial playerId and sid
    @PrimaryKey
    var id: String = "RealmSchool:playerId:$playerId:sid:$sid"
}
