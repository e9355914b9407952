/*
 * Login response that passes data, timestamp, school data and game settings straight up to
 * ResponseDataResult as plain parameters. Its own JSON fields are the user id, session token, user
 * data and optional game data. These come back from the email, Facebook and token login requests.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.HttpGameSettings
import eu.brilavel.quizpatente.models.http.HttpResponseData
import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.school.HttpSchool

class HttpGenericLoginRs(data: HttpResponseData, timestamp: Long, schoolData: HttpSchool?, gameSettings: HttpGameSettings?,
        @Json(name = "uid") val uid: Long,
        @Json(name = "token") val token: String,
        @Json(name = "userData") val userData: HttpUser,
        @Json(name = "gameData") val gameData: HttpGameData?
) : ResponseDataResult(data, timestamp, schoolData, gameSettings)
