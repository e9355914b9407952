/*
 * Plain mutable value object for player data with no logic of its own; its two timestamps use
 * Realm's RealmInstant, and its school field nests a RealmSchool.
 */
package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmInstant

/**
 * Every property defaults to null except connected, which starts false, so SyncPlayer() needs no
 * arguments; the generated equals and copy cover all fields.
 */
data class SyncPlayer(
    var id: Long? = null,
    var birthday: RealmInstant? = null,
    var schoolCode: String? = null,
    var school: RealmSchool? = null,
    var version: Int? = null,
    var connected: Boolean = false,
    var extraAvailableAt: Long? = null,
    var rewardAvailableAt: Long? = null,
    var token: String? = null,
    var tokenV3: String? = null,
    var name: String? = null,
    var surname: String? = null,
    var gender: String? = null,
    var sid: Long? = null,
    var fbid: String? = null,
    var fbToken: String? = null,
    var loggedAt: RealmInstant? = null,
    var email: String? = null,
    var course: String? = null,
    var courseDetail: String? = null,
    var language: String? = null,
    var currentCoins: Long? = null,
    var currentKilometers: Long? = null,
    var isPro: Int? = null
)
