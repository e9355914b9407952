/*
 * Event model with start, title and type that can be listed among school items alongside other
 * item kinds.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.fragment.bnv.BnvSchoolFragment

import kotlin.jvm.Transient

data class HttpSchoolEvent(
        @Json(name = "start") val start: Long,
        @Json(name = "title") val title: String,
        @Json(name = "type") val type: String
) : BnvSchoolFragment.SchoolItem {

    /**
     * Always null here; title carries the event text.
     */
    @Deprecated("Use title", ReplaceWith("HttpSchoolEvent.title"))
    override val name: String? = null

    /**
     * Fixed item type tag 4 for this kind of school item.
     */
    override val schoolItemType: Int
        get() = 4

    /**
     * Marked transient so serialization skips this list-position flag; it starts false.
     */
    @Transient
    var isLastOfList = false
}
