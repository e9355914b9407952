/*
 * Builds the Retrofit email login call, packing the email, clear password and the optional course,
 * course detail and database language into an HttpEmailLoginRq.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.user.HttpEmailLoginRq
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import retrofit2.Call

internal class UserEmailLoginCall(
    private val email: String,
    private val passwordClear: String,
    private val course: String?,
    private val courseDetail: String?,
    private val dbLanguage: String?
): (ApiUser) -> Call<HttpGenericLoginRs> {

    /**
     * dbLanguage is sent as the request's language field; a null optional is passed on as null.
     */
    override fun invoke(apiUser: ApiUser): Call<HttpGenericLoginRs> {

        return apiUser.emailLogin(
            HttpEmailLoginRq(
                email = email,
                passwordClear = passwordClear,
                course = course,
                courseDetail = courseDetail,
                language = dbLanguage
            )
        )
    }
}
