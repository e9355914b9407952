/*
 * Moshi maps a challenge reward onto this data class. Every field is nullable and defaults to
 * null, so an absent key yields null.
 */
package eu.brilavel.quizpatente.models.http.challenge

import com.squareup.moshi.Json

data class HttpChallengeReward (
    @field:Json(name = "type") val type: Int? = null,
    @field:Json(name = "collectedBy") val collectedBy: Long? = null,
    @field:Json(name = "vid") val vid: Long? = null,
    @field:Json(name = "amount") val amount: Int? = null,
    @field:Json(name = "position") val position: Int? = null
)
