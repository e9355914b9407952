/*
 * Maps a user record from JSON onto the IUser interface through Moshi, with each property read
 * from the JSON key named in its @Json annotation. Every property is a var, so the object can
 * still be changed after parsing.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.interfaces.IUser

/**
 * Only uid, currentCoins and currentKilometers cannot be null. Birthday carries no override, so it
 * belongs to this class alone and not to IUser.
 */
data class HttpUser(
    @Json(name = "uid") override var uid: Long,
    @Json(name = "token") override var token: String?,
    @Json(name = "gender") override var gender: String?,

    @Json(name = "fbid") override var fbid: String?,
    @Json(name = "fbToken") override var fbToken: String?,

    @Json(name = "name") override var name: String?,
    @Json(name = "surname") override var surname: String?,

    @Json(name = "email") override var email: String?,
    @Json(name = "birthday") var birthday: Long?,

    @Json(name = "sid") override var sid: Long?,
    @Json(name = "language") override var language: String?,
    @Json(name = "course") override var course: String?,
    @Json(name = "courseDetail") override var courseDetail: String?,

    @Json(name = "currentCoins") override var currentCoins: Long,
    @Json(name = "currentKilometers") override var currentKilometers: Long,
    @Json(name = "isPro") override var isPro : Int?
) : IUser
