/*
 * Moshi-mapped chart shaped like HttpChart that also carries an optional user person, null by
 * default.
 */
package eu.brilavel.quizpatente.models.http.chart

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity
import eu.brilavel.quizpatente.fragment.BnvRankingFragment

class HttpChartCard(
        @field:Json(name = "name")
        override val name: String? = "",
        @field:Json(name = "people") val people: Array<HttpChartPerson> = arrayOf(),
        @field:Json(name = "user") val user: HttpChartPerson? = null
): BnvRankingFragment.RankingItem, SchoolFoundActivity.SchoolFoundItem {

    /**
     * Uses the same item types as HttpChart, 0 for ranking and 1 for school-found, so a card and a
     * chart are handled alike.
     */
    override fun getRankingItemType(): Int {
        return 0
    }

    override val schoolFoundItemType: Int get() {
        return 1
    }
}
