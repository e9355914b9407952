/*
 * Defines the Realm-persisted player record, holding profile, login tokens and coin and kilometer
 * counters as mutable fields that Realm stores and reads back.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmPlayer : RealmObject {
    /**
     * As primary key, uid lets Realm keep at most one stored player per value.
     */
    @PrimaryKey
    var uid: Long = 0
    var birthday: RealmInstant? = null
    var connected: Boolean = false
    var course: String? = null
    var courseDetail: String? = null
    var currentCoins: Long = 0
    var currentKilometers: Long = 0
    var email: String? = null
    /**
     * Unlike birthday and loggedAt, this and rewardAvailableAt are plain Long values, not
     * RealmInstant.
     */
    var extraAvailableAt: Long = 0
    var fbToken: String? = null
    var fbid: String? = null
    var gender: String? = null
    var language: String? = null
    var loggedAt: RealmInstant? = null
    var name: String? = null
    var rewardAvailableAt: Long = 0
    var schoolCode: String? = null
    var sid: Long? = null
    var surname: String? = null
    var token: String? = null
    var tokenV3: String? = null
    var version: Int? = null
    var isPro: Int? = null
}
