/*
 * Carries the school's events and its message and ticket counts as one entry in the school
 * fragment's list, with item type 3 and no name. equals and hashCode compare the events array by
 * content, because a data class would compare arrays by reference.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.fragment.bnv.BnvSchoolFragment

data class HttpSchoolState(
    @Json(name = "events") val events: Array<HttpSchoolEvent>,
    @Json(name = "messagesCount") var messagesCount: Int,
    @Json(name = "ticketCount") var ticketCount: Int
): BnvSchoolFragment.SchoolItem {
    override val name: String? = null

    override val schoolItemType: Int get() = 3

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HttpSchoolState

        if (!events.contentEquals(other.events)) return false
        if (messagesCount != other.messagesCount) return false
        if (ticketCount != other.ticketCount) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, using factor 31, so equal states hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = events.contentHashCode()
        result = 31 * result + messagesCount
        result = 31 * result + ticketCount
        return result
    }
}
