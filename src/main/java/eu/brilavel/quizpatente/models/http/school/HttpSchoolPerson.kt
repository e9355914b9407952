/*
 * Moshi maps a school person's JSON into this record, which also works as an item in both the
 * ranking and the school lists, each with its own fixed type code.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvSchoolFragment
import eu.brilavel.quizpatente.models.interfaces.IPerson

data class HttpSchoolPerson(
    @Json(name = "name") override var name:String?,
    @Json(name = "schoolName") var schoolName:String?,
    @Json(name = "image") private val image:String?,

    @Json(name = "gender") override var gender:String? = null,
    @Json(name = "fbid") override var fbid:String? = null,
    @Json(name = "isPro") override var isPro:Int?
): BnvRankingFragment.RankingItem, BnvSchoolFragment.SchoolItem, IPerson {
    /**
     * The ranking list reads this fixed value 6 as the item's type.
     */
    override fun getRankingItemType(): Int = 6
    override val schoolItemType: Int get() = 2
    override val imageUrl: String? get() = image

    /**
     * It sits outside the primary constructor, so equals, hashCode, copy and toString ignore it;
     * it starts as false.
     */
    var lastPersonOfSection:Boolean = false

}
