/*
 * Defines the challenge element type strings, the challenge status codes and the Moshi-mapped
 * element that fills one row of a challenge list. The element's type decides how its row is shown,
 * and a missing type falls back to the section marker. Equality and hashing are written by hand so
 * that the rewards array is compared by content. Both cover the same fifteen constructor fields.
 */
package eu.brilavel.quizpatente.models.http.challenge

import com.squareup.moshi.Json

import java.util.Arrays

// Constants
const val CHALLENGE_ELEMENT_TYPE_CHART = "chart"
/**
 * The sentinel type for section header rows; elementType returns it for any element whose type is
 * null.
 */
const val CHALLENGE_ELEMENT_TYPE_SECTION = "___section___"
const val CHALLENGE_ELEMENT_TYPE_CHALLENGE = "challenge"
const val CHALLENGE_ELEMENT_TYPE_RANDOM = "random"
const val CHALLENGE_ELEMENT_TYPE_TOURNAMENT = "tournament"


const val CHALLENGE_ELEMENT_TYPE_FRIENDS = "friends"



/**
 * The status codes run from 0 to 6 and are the values allowed by the ChallengeStatus annotation.
 */
const val CHALLENGE_STATUS_OPEN = 0
const val CHALLENGE_STATUS_CLOSED = 1
const val CHALLENGE_STATUS_ACCEPTED = 2
const val CHALLENGE_STATUS_NOTACCEPTED = 3
const val CHALLENGE_STATUS_WON = 4
const val CHALLENGE_STATUS_TERMINATED = 5
const val CHALLENGE_STATUS_REWARDED = 6


data class HttpChallengeElement(
        @Json(name="type") val type: String? = null,
        @Json(name="name") override val name: String? = null,
        @Json(name="description") val description: String? = null,
        @Json(name="image") val image: String? = null,
        @Json(name="action") val action: HttpChallengeAction? = null,
        @Json(name="id") val id: Long? = null,
        @Json(name="date") val date: Long? = null,
        @Json(name="end") val end: Long? = null,
        @Json(name="tournament") val tournament: Int? = null,
        @Json(name="status") val status: Int? = null,
        @Json(name="minParticipants") val minParticipants: Int? = null,
        @Json(name="maxParticipants") val maxParticipants: Int? = null,
        @Json(name="accepted") val accepted: Long? = null,
        @Json(name="rewards") val rewards: Array<HttpChallengeReward>? = null,
        @Json(name="opponent") val opponent: HttpChallengeOpponent? = null
) : HttpIChallengeListRow {
    /**
     * Never null, unlike type, so list code can switch on it without a null branch.
     */
    override val elementType
        get() = type ?: CHALLENGE_ELEMENT_TYPE_SECTION // elements without a type are shown as a section

    /**
     * Starts as false and is left out of equals and hashCode, so two elements that differ only in
     * this flag compare equal.
     */
    var lastOfSection:Boolean = false

    // rewards are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpChallengeElement

        if (type != other.type) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (image != other.image) return false
        if (action != other.action) return false
        if (id != other.id) return false
        if (date != other.date) return false
        if (end != other.end) return false
        if (tournament != other.tournament) return false
        if (status != other.status) return false
        if (minParticipants != other.minParticipants) return false
        if (maxParticipants != other.maxParticipants) return false
        if (accepted != other.accepted) return false
        // Arrays.equals compares rewards element by element and treats two null arrays as equal,
        // whereas the data class default would compare array references.
        if (!Arrays.equals(rewards, other.rewards)) return false
        if (opponent != other.opponent) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields as equals, counting each null as 0, using the usual 31 multiplier
        // with wrapping overflow. For example, type "chart" with every other field null gives the
        // hash of "chart" times 31 to the fourteenth power.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + (tournament?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        // An Int serves as its own hash, so a minParticipants of 2 adds exactly 2.
        result = 31 * result + (minParticipants ?: 0)
        result = 31 * result + (maxParticipants ?: 0)
        result = 31 * result + (accepted?.hashCode() ?: 0)
        // Hashes rewards by content so the result stays consistent with the Arrays.equals check in
        // equals.
        result = 31 * result + (rewards?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (opponent?.hashCode() ?: 0)
        return result
    }
}
