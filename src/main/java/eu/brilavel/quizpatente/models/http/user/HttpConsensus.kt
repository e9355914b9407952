/*
 * Marketing and research consent flags, sent as the consensus object of register and Facebook
 * requests.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json

data class HttpConsensus (
    @Json(name = "marketing") val marketing: Boolean,
    @Json(name = "research") val research: Boolean
)
