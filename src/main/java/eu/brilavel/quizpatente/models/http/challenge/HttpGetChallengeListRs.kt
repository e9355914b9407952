/*
 * Top-level response of the challenge-list call, holding its sections. Equality and hashing look
 * at array contents, so two responses parsed from identical JSON compare equal.
 */
package eu.brilavel.quizpatente.models.http.challenge

import com.squareup.moshi.Json
import java.util.Arrays

data class HttpGetChallengeListRs (
    @field:Json(name = "challenges") val challenges: Array<HttpChallengeSection>? = null
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpGetChallengeListRs

        if (!Arrays.equals(challenges, other.challenges)) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0. contentHashCode agrees with Arrays.equals in equals.
        return challenges?.contentHashCode() ?: 0
    }
}
