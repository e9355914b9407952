/*
 * Pulls the chart out of a ranking-card response, giving null when the response has no data or no
 * chart.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.chart.HttpChartCard
import eu.brilavel.quizpatente.models.http.chart.HttpRankingCardRs

internal object ChartCardData : Function1<HttpRankingCardRs, HttpChartCard?> {
    override fun invoke(response: HttpRankingCardRs) = response.data?.chart
}
