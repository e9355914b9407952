package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.HttpGameSettings
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchool
import eu.brilavel.quizpatente.models.http.user.HttpUser

// region DATA MODELS
class HttpSyncRs(
    data: HttpSyncRsData,
    timestamp: Long,
    schoolData: HttpSchool?,
    gameSettings: HttpGameSettings?,
    @Json(name = "sid")
    @Suppress("UNUSED")
    var sid: Long? = null,
    @Json(name = "userData")
    val userData: HttpUser)   : ResponseDataAbstract<HttpSyncRsData>(
    data,
    timestamp,
    schoolData,
    gameSettings
)
//endregion DATA MODELS
