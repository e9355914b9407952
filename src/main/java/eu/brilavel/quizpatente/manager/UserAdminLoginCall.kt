/*
 * Builds the Retrofit call for the admin login endpoint, passing the master password and the
 * optional session token, user id and email into an HttpAdminLoginRq; a null optional is passed on
 * as null.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.user.HttpAdminLoginRq
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import retrofit2.Call

class UserAdminLoginCall(
    private val masterPasswordClear: String,
    private val sessionToken: String?,
    private val userid: Long?,
    private val email: String?): (ApiUser) -> Call<HttpGenericLoginRs> {

    override fun invoke(apiUser: ApiUser): Call<HttpGenericLoginRs> {

        return apiUser.gianniAdminLogin(
            HttpAdminLoginRq(
                masterPasswordClear = masterPasswordClear,
                sessionToken = sessionToken,
                userid = userid,
                email = email
            )
        )
    }
}
