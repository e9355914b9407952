/*
 * Turns a friends ranking response into a flat array of ranking items.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.toFlattedRankingItems
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.http.chart.HttpChart
import eu.brilavel.quizpatente.models.http.chart.HttpRankingRs

internal object FriendsChartItems :
    Function1<HttpRankingRs, Array<BnvRankingFragment.RankingItem>> {

    /**
     * If data or its chart is null, the result is a one-element array holding a default HttpChart,
     * not an empty array.
     */
    override fun invoke(response: HttpRankingRs) =
        response.data?.chart?.let { data -> data.toFlattedRankingItems() }
            ?: arrayOf(HttpChart()) as Array<BnvRankingFragment.RankingItem>
}
