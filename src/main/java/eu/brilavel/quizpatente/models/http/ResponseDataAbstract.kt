/*
 * A generic Moshi-mapped response envelope: a data payload plus an optional timestamp, school data
 * and game settings. When the payload is an HttpResponseData, its result, error and code drive
 * success, the error text and the built Throwable. Any other payload counts as not successful and
 * gets fallback error values.
 */
package eu.brilavel.quizpatente.models.http

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.school.HttpSchool

open class ResponseDataAbstract<DATA>(
        @Json(name="data") var data: DATA,
        @Json(name="timestamp") var timestamp: Long?,
        @Json(name="schoolData") var schoolData: HttpSchool?,
        @Json(name="gameSettings") var gameSettings: HttpGameSettings?
) {

    val success: Boolean
        get() {
        val data = data as? HttpResponseData
        // Compares against the payload's result, so a null payload or one of another type gives
        // false.
        return "success" == data?.result
    }

    val error: Any
        get() {
            val data = data as? HttpResponseData
            // Falls back to a fixed message when the payload is not an HttpResponseData or carries
            // no error.
            return data?.error ?: "Errore sconosciuto"
        }

    fun toErrorThrowable(): HttpResponseDataError {
        val data = data as? HttpResponseData
        return if (data != null) {
            // The code may arrive as any type, so it is parsed from its text: 1006.0 or "1006"
            // gives 1006, while null or "abc" gives -1. A missing error uses this envelope's
            // toString as the message.
            HttpResponseDataError(data.error?:this.toString(),data.code?.toString()?.toDoubleOrNull()?.toInt()?:-1)
        } else {
            HttpResponseDataError(this.toString(),-1)
        }
    }
}
