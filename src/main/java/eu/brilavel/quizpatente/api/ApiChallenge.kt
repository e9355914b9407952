/*
 * Declares the Retrofit call that loads the challenge list, plus a helper that flattens its
 * sections into one array of rows. Each kept section becomes a header row followed by its
 * elements, and the last element is flagged so the list can tell where a section ends.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.challenge.HttpChallengeSection
import eu.brilavel.quizpatente.models.http.challenge.HttpGetChallengeListRs
import eu.brilavel.quizpatente.models.http.challenge.HttpIChallengeListRow
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

private const val RANKING_TYPE_FRIENDS = "friends"
private const val RANKING_TYPE_GLOBAL = "global"
private const val RANKING_TYPE_SCHOOL = "school"

interface ApiChallenge {

    @GET("v2/challenge?f=getChallengeList")
    fun getChallengeList(
            @Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
            @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap()
    ): Call<ResponseDataAbstract<HttpGetChallengeListRs>>

}

// Each non-empty section becomes its header row followed by its elements; empty sections are skipped.
fun Array<HttpChallengeSection>?.toFlattedChallengeItems(): Array<HttpIChallengeListRow> {
    return if (this != null) {
        this.flatMap { section ->
            val elements = section.elements
            if (elements != null && elements.isNotEmpty()) {
                // Sets the flag on the element object itself, so the caller's array is changed
                // too; a second flattening sets the same flag again.
                elements.last().lastOfSection = true

                // The explicit type lets a section and its elements share one list, so a section
                // must itself be a row. Example: sections A[e1,e2], B[], C[e3] give A, e1, e2, C,
                // e3.
                listOf<HttpIChallengeListRow>(section) + elements
            } else {
                emptyList()
            }
        }.toTypedArray()
    } else {
        arrayOf()
    }
}
