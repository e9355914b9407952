/*
 * Response model that pairs a lastUpdate timestamp and an array of chat messages with the result,
 * error and code held by HttpResponseData.
 */
package eu.brilavel.quizpatente.models.http.message

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.HttpResponseData
import eu.brilavel.quizpatente.models.http.school.HttpChatMessage

class HttpGetMessagesRs(
        @Json(name = "lastUpdate") val lastUpdate: Long,
        @Json(name = "messages") val messages: Array<HttpChatMessage>,
        result: Any?,
        error: Any?,
        code: Any?) : HttpResponseData(result, error, code) {
}
