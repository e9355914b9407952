/*
 * Declares one Retrofit call that loads the home ranking cards, passing the ranking type as a
 * query value, and flattens the cards into row arrays for the ranking and school-found screens.
 * The uid and token default to the current player's values at call time. Flattening emits each
 * card followed by its people and flags the last person.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.http.chart.HttpChartCard
import eu.brilavel.quizpatente.models.http.chart.HttpRankingCardRs
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

private const val RANKING_TYPE_FRIENDS = "friends"
private const val RANKING_TYPE_GLOBAL = "global"
private const val RANKING_TYPE_SCHOOL = "school"

interface ApiChartCard {

    @GET("v2/chart?f=getChartHome")
    fun ranking(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                @Query("uid") uid: Long = CurrentPlayerWrapper.get().threadSafeUid,
                @Query("type") type: String,
                @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap())
            : Call<HttpRankingCardRs>

}

// Each card with people becomes its header row followed by its people; empty cards are skipped.
fun Array<HttpChartCard>?.toFlattedRankingItems(): Array<BnvRankingFragment.RankingItem> {
    return this?.flatMap { chartSection ->
        if (chartSection.people.isNotEmpty()) {
            // Changes the person objects in place, so the cards the caller holds keep the flag
            // after flattening.
            chartSection.people.last().lastPersonOfSection = true

            listOf<BnvRankingFragment.RankingItem>(chartSection) + chartSection.people
        } else {
            emptyList()
        }
    }?.toTypedArray() ?: emptyArray()
}
fun Array<HttpChartCard>?.toFlattedSchoolFoundItems(): Array<SchoolFoundActivity.SchoolFoundItem> {
    return this?.flatMap { chartSection ->
        if (chartSection.people.isNotEmpty()) {
            chartSection.people.last().lastPersonOfSection = true

            listOf<SchoolFoundActivity.SchoolFoundItem>(chartSection) + chartSection.people
        } else {
            emptyList()
        }
    }?.toTypedArray() ?: emptyArray()
}
