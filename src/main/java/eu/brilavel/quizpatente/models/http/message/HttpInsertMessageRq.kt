/*
 * Serializes message text under key text, and overrides the inherited f field with the fixed value
 * "insert".
 */
package eu.brilavel.quizpatente.models.http.message

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

data class HttpInsertMessageRq(@Json(name = "text") val text: String) : DeviceParamsRequest() {

    @Json(name = "f")
    override val f = "insert"
}
