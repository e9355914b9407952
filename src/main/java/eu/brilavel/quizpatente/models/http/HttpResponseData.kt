/*
 * Moshi-mapped base for server replies, carrying an untyped result, error and code; isError checks
 * whether result's text equals "error".
 */
package eu.brilavel.quizpatente.models.http

import com.squareup.moshi.Json

open class HttpResponseData(
    @Json(name="result") val result: Any?,
    @Json(name="error") val error: Any?,
    @Json(name="code") val code: Any?
) {
    val isError: Boolean
        get() = result?.toString()=="error"
}
