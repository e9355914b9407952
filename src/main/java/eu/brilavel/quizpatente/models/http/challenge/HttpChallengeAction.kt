/*
 * Declares the challenge action type strings and a Moshi-mapped action made of a type and an
 * optional id, both null when absent from the JSON.
 */
package eu.brilavel.quizpatente.models.http.challenge

import com.squareup.moshi.Json

// Constants
const val CHALLENGE_ACTION_CHALLENGE = "challenge"
const val CHALLENGE_ACTION_RANDOMCHALLENGE = "randomChallenge"
const val CHALLENGE_ACTION_FRIENDLIST = "friendList"
const val CHALLENGE_ACTION_CHARTS = "charts"


data class HttpChallengeAction(
        @Json(name="type") val type: String? = null,
        @Json(name="id") val id: Long? = null
)
