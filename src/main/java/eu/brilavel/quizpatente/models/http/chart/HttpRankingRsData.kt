/*
 * Payload holding an array of HttpChart under the chart key, plus the shared result, error and
 * code.
 */
package eu.brilavel.quizpatente.models.http.chart

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.HttpResponseData

class HttpRankingRsData(
        @field:Json(name = "chart") val chart: Array<HttpChart>,
        result: Any,
        error: Any?,
        code: Any?) : HttpResponseData(result, error, code)
