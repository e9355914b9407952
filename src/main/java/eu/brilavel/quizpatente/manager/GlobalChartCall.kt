/*
 * Builds the Retrofit call for the global ranking; it needs no parameters, so one shared object is
 * used.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiChart
import eu.brilavel.quizpatente.models.http.chart.HttpRankingRs
import retrofit2.Call

internal object GlobalChartCall : Function1<ApiChart, Call<HttpRankingRs>> {
    override fun invoke(api: ApiChart) = api.rankingGlobal()
}
