/*
 * One titled section of the challenge list: Moshi maps the JSON "title" to name and holds the
 * section's elements. It reports a fixed elementType as an HttpIChallengeListRow, and equals and
 * hashCode are overridden because array fields would otherwise compare by reference.
 */
package eu.brilavel.quizpatente.models.http.challenge

import com.squareup.moshi.Json
import java.util.Arrays

data class HttpChallengeSection (
    @field:Json(name = "title") override val name: String? = null,
    @field:Json(name = "elements") val elements: Array<HttpChallengeElement>? = null
) : HttpIChallengeListRow {
    /**
     * Every section returns this same sentinel string.
     */
    override val elementType get() = "___section___"

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as HttpChallengeSection

        if (name != other.name) return false
        if (!Arrays.equals(elements, other.elements)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // Uses contentHashCode to match the Arrays.equals check. A null name and null elements
        // give 0.
        result = 31 * result + (elements?.contentHashCode() ?: 0)
        return result
    }
}
