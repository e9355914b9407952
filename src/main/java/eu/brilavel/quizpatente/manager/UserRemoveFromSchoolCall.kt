/*
 * Builds the Retrofit remove-from-school call; its body is an HttpRemoveFromSchoolRq built with no
 * arguments, so one shared object serves every request.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.user.HttpRemoveFromSchoolRq
import retrofit2.Call

internal object UserRemoveFromSchoolCall:
        (ApiUser) -> Call<ResponseDataResult> {

    override fun invoke(apiUser: ApiUser): Call<ResponseDataResult> {

        return apiUser.removeFromSchool(body = HttpRemoveFromSchoolRq())
    }
}
