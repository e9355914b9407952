/*
 * Builds the Retrofit call that adds the user to a school, sending the school code given at
 * construction inside an HttpAddUserToSchoolRq body.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.user.HttpAddUserToSchoolRq
import retrofit2.Call

internal class UserAddToSchoolCall(
    private val schoolCode: String
): (ApiUser) -> Call<ResponseDataResult> {

    override fun invoke(apiUser: ApiUser): Call<ResponseDataResult> {

        return apiUser.addUserToSchool(
            body = HttpAddUserToSchoolRq(code = schoolCode)
        )
    }
}
