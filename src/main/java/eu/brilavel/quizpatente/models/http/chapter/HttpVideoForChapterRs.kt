/*
 * Moshi-mapped response holding a chapter video's youtubeId and url fields, passing result, error
 * and code to HttpResponseData.
 */
package eu.brilavel.quizpatente.models.http.chapter

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.HttpResponseData

class HttpVideoForChapterRs(
        @field: Json(name = "youtubeId") val youtubeId: String?,
        @field: Json(name = "url") val urlYt: String?,
        result: Any, error: Any?, code: Any?
) : HttpResponseData(result, error, code)
