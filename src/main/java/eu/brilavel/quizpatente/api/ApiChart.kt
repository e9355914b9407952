/*
 * Declares three Retrofit calls for the friends, global and school rankings, and flattens the
 * returned charts into row arrays for two screens. All three calls use the same path and differ
 * only in the type fixed in the URL. Both flatteners emit each chart followed by its people and
 * flag the last person of each chart.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.activity.school.SchoolFoundActivity
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.models.http.chart.HttpChart
import eu.brilavel.quizpatente.models.http.chart.HttpRankingRs
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

private const val RANKING_TYPE_FRIENDS = "friends"
private const val RANKING_TYPE_GLOBAL = "global"
private const val RANKING_TYPE_SCHOOL = "school"

interface ApiChart {

    @GET("v2/chart?f=getChart&type=" + RANKING_TYPE_FRIENDS)
    fun rankingFriends(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                       @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap())
            : Call<HttpRankingRs>

    @GET("v2/chart?f=getChart&type=" + RANKING_TYPE_GLOBAL)
    fun rankingGlobal(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                      @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap())
            : Call<HttpRankingRs>

    @GET("v2/chart?f=getChart&type=" + RANKING_TYPE_SCHOOL)
    fun rankingSchool(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                      @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap())
            : Call<HttpRankingRs>

}

// Each chart with people becomes its header row followed by its people; empty charts are skipped.
fun Array<HttpChart>?.toFlattedRankingItems(): Array<BnvRankingFragment.RankingItem> {
    // A null array becomes an empty one through the trailing elvis, never null. Example: charts
    // F[p1,p2] and G[] give F, p1, p2, with p2 flagged.
    return this?.flatMap { chartSection ->
        if (chartSection.people.isNotEmpty()) {
            chartSection.people.last().lastPersonOfSection = true

            listOf<BnvRankingFragment.RankingItem>(chartSection) + chartSection.people
        } else {
            emptyList()
        }
    }?.toTypedArray() ?: emptyArray()
}
/**
 * Same flattening as above, typed for the school-found screen, so a chart and its people must also
 * be school-found rows. It sets the same flag on the same objects, so running both flatteners
 * gives the same flags.
 */
fun Array<HttpChart>?.toFlattedSchoolFoundItems(): Array<SchoolFoundActivity.SchoolFoundItem> {
    return this?.flatMap { chartSection ->
        if (chartSection.people.isNotEmpty()) {
            chartSection.people.last().lastPersonOfSection = true

            listOf<SchoolFoundActivity.SchoolFoundItem>(chartSection) + chartSection.people
        } else {
            emptyList()
        }
    }?.toTypedArray() ?: emptyArray()
}
