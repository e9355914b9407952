/*
 * Builds the school-details request on an ApiSchool service for the stored school id. The Call is
 * only created here; executing and unwrapping it are left to the caller.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiSchool
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFound
import retrofit2.Call

class SchoolDetailsCall(private val schoolId:Long) : (ApiSchool) -> Call<ResponseDataAbstract<HttpSchoolSearchFound>> {
	override fun invoke(api: ApiSchool) = api.getSchoolDetails(schoolId = schoolId)
}
