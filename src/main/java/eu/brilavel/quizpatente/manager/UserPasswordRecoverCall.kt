/*
 * Builds the Retrofit password recovery call, sending only the given email in an
 * HttpPasswordRecoverRq; the reply is a ResponseDataResult, not a login response.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.user.HttpPasswordRecoverRq
import retrofit2.Call

class UserPasswordRecoverCall(
    private val email: String
): (ApiUser) -> Call<ResponseDataResult> {

    override fun invoke(apiUser: ApiUser): Call<ResponseDataResult> {

        return apiUser.passwordRecover(
            HttpPasswordRecoverRq(
                email = email
            )
        )
    }
}
