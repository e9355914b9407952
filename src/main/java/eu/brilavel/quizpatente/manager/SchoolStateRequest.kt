/*
 * Stateless function object: given an ApiSchool, returns the Retrofit Call from schoolState() for
 * the school-state response, without executing it.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiSchool
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolState

import retrofit2.Call

internal object SchoolStateRequest : (ApiSchool) -> Call<ResponseDataAbstract<HttpSchoolState>> {
    override fun invoke(it: ApiSchool): Call<ResponseDataAbstract<HttpSchoolState>> = it.schoolState()
}
