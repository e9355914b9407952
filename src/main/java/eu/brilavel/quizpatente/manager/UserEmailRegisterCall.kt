/*
 * Builds the Retrofit email registration call, packing the marketing and research flags, optional
 * name, email, clear password and optional course, course detail and database language into an
 * HttpEmailRegisterRq.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.user.HttpEmailRegisterRq
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import retrofit2.Call

internal class UserEmailRegisterCall(
    private val marketing: Boolean,
    private val research: Boolean,
    private val name: String?,
    private val email: String,
    private val passwordClear: String,
    private val course: String?,
    private val courseDetail: String?,
    private val dbLanguage: String?
): (ApiUser) -> Call<HttpGenericLoginRs> {

    /**
     * dbLanguage becomes the request's language field, and the reply type is the same
     * HttpGenericLoginRs the login calls use, so a registration result is read like a login.
     */
    override fun invoke(apiUser: ApiUser): Call<HttpGenericLoginRs> {

        return apiUser.emailRegister(
            HttpEmailRegisterRq(
                marketing = marketing,
                research = research,
                name = name,
                email = email,
                passwordClear = passwordClear,
                course = course,
                courseDetail = courseDetail,
                language = dbLanguage
            )
        )
    }

}
