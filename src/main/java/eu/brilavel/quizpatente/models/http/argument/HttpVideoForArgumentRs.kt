/*
 * A reply for an argument's video: a YouTube id alongside the standard result, error and code
 * fields.
 */
package eu.brilavel.quizpatente.models.http.argument

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.HttpResponseData

class HttpVideoForArgumentRs(
        @Json(name="youtubeId") val youtubeId: String?,
        result: Any, error: Any?, code: Any?
) : HttpResponseData(result, error, code)
