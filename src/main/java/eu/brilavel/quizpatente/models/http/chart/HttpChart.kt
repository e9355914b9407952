/*
 * Moshi-mapped named chart of people, usable as an item in both the ranking list and the
 * school-found list.
 */
package eu.brilavel.quizpatente.models.http.chart

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity
import eu.brilavel.quizpatente.fragment.BnvRankingFragment

class HttpChart(
        @field:Json(name = "name")
        override val name: String? = "",
        @field:Json(name = "people") val people: Array<HttpChartPerson> = arrayOf()
): BnvRankingFragment.RankingItem, SchoolFoundActivity.SchoolFoundItem {

    /**
     * Chart rows report 0 here, while HttpChartPerson reports 1.
     */
    override fun getRankingItemType(): Int {
        return 0
    }

    override val schoolFoundItemType: Int get() {
        return 1
    }
}
