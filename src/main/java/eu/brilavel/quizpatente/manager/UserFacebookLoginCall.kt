/*
 * Builds the Retrofit Facebook login call from a Facebook token plus the marketing and research
 * flags and the optional course, course detail and database language, sent as an HttpFbRq.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.user.HttpFbRq
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import retrofit2.Call

internal class UserFacebookLoginCall(
    private val marketing: Boolean,
    private val research: Boolean,
    private val fbToken: String,
    private val course: String?,
    private val courseDetail: String?,
    private val dbLanguage: String?
): (ApiUser) -> Call<HttpGenericLoginRs> {

    /**
     * fbToken becomes the request's token field and dbLanguage its language field; the reply
     * shares HttpGenericLoginRs with the email calls.
     */
    override fun invoke(apiUser: ApiUser): Call<HttpGenericLoginRs> {

        return apiUser.facebookLogin(
            HttpFbRq(
                marketing = marketing,
                research = research,
                token = fbToken,
                language = dbLanguage,
                course = course,
                courseDetail = courseDetail
            )
        )
    }
}
