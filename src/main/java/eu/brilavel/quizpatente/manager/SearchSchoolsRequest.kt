/*
 * Captures latitude, longitude and an integer distanceKm at construction, then, when invoked with
 * an ApiSchool, passes all three unchanged to searchSchools and returns the resulting Call, so
 * each instance describes one search.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiSchool
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchResult

import retrofit2.Call

internal class SearchSchoolsRequest(private val latitude: Double, private val longitude: Double, private val distanceKm: Int) :
    (ApiSchool) -> Call<ResponseDataAbstract<Array<HttpSchoolSearchResult>>> {

    override fun invoke(it: ApiSchool): Call<ResponseDataAbstract<Array<HttpSchoolSearchResult>>> =
        it.searchSchools(latitude = latitude, longitude = longitude, distanceKm = distanceKm)
}
