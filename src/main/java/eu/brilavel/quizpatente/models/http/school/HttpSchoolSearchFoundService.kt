/*
 * A school service read from JSON that also serves as a service row among the found-school items.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity

/** A service a school offers. */
data class HttpSchoolSearchFoundService(
    @Json(name = "name") override val name: String?,
    @Json(name = "description") val description: String?
) : SchoolFoundActivity.SchoolFoundItem {

    override val schoolFoundItemType: Int get() = SchoolFoundActivity.SchoolFoundItem.TYPE_SERVICE

    @Transient
    var isLastService: Boolean = false
}
