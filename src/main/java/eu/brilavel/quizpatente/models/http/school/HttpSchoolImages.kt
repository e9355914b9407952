/*
 * Holds three optional arrays of image strings under keys H, L and S, and exposes for each array
 * its first entry, a lazy sequence and a count. It also serves as an item in the school-found list
 * with type tag 4. Because a data class compares array properties by reference, equals and
 * hashCode are written by hand.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity

import java.util.Arrays

data class HttpSchoolImages(
        @Json(name = "H") private val H: Array<String>? = null,
        @Json(name = "L") private val L: Array<String>? = null,
        @Json(name = "S") private val S: Array<String>? = null
) : SchoolFoundActivity.SchoolFoundItem {

    /**
     * Always null for this item.
     */
    override val name: String? = null

    /**
     * Gives the first entry, or null when the array is missing or empty; for example, H = ["a",
     * "b"] gives "a".
     */
    val high
        get(): String? = if (H != null && H.isNotEmpty()) H[0] else null

    val large
        get(): String? = if (L != null && L.isNotEmpty()) L[0] else null

    val small
        get(): String? = if (S != null && S.isNotEmpty()) S[0] else null

    /**
     * Returns null, not an empty sequence, when the array is absent.
     */
    fun asSmallsSequence(): Sequence<String>? = S?.asSequence()

    fun asHighsSequence(): Sequence<String>? = H?.asSequence()

    fun asLargesSequence(): Sequence<String>? = L?.asSequence()

    /**
     * An absent array counts as 0.
     */
    val smallsCount
        get(): Int = S?.size ?: 0

    val highsCount
        get(): Int = H?.size ?: 0

    val largesCount
        get(): Int = L?.size ?: 0

    override val schoolFoundItemType: Int
        get() = 4

    // arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpSchoolImages

        if (!Arrays.equals(H, other.H)) return false
        if (!Arrays.equals(L, other.L)) return false
        if (!Arrays.equals(S, other.S)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three content hashes with multiplier 31, counting a null array as 0, so
        // equal objects get equal hashes.
        var result = H?.let { Arrays.hashCode(it) } ?: 0
        result = 31 * result + (L?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + (S?.let { Arrays.hashCode(it) } ?: 0)
        return result
    }

}
