/*
 * Moshi maps a challenge opponent's JSON keys onto this data class and exposes it through IPerson.
 * Every constructor field is nullable and defaults to null.
 */
package eu.brilavel.quizpatente.models.http.challenge

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.interfaces.IPerson

data class HttpChallengeOpponent (
    @field:Json(name = "uid") val uid: Long? = null,
    @field:Json(name = "name") override var name: String? = null,
    @field:Json(name = "surname") val surname: String? = null,
    @field:Json(name = "fbid") override var fbid: String? = null,
    @field:Json(name = "gender") override var gender: String? = null
): IPerson {
    /**
     * This getter always returns null because no JSON key feeds it.
     */
    override val imageUrl: String?
        get() = null

    /**
     * Declared in the body, so data-class equals, hashCode, toString and copy ignore it.
     */
    override var isPro: Int? = null
}
