/*
 * Holds a ranking type and, given an ApiChartCard, builds the Retrofit call for that type's
 * ranking card.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiChartCard
import eu.brilavel.quizpatente.models.http.chart.HttpRankingCardRs
import retrofit2.Call

internal class ChartCardCall(private val type: String) :
    Function1<ApiChartCard, Call<HttpRankingCardRs>> {
    override fun invoke(api: ApiChartCard) = api.ranking(type = type)
}
