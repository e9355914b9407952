/*
 * UserTokenLoginCall is a function object that holds a session token and, given an ApiUser, builds
 * the token-login Retrofit Call with a new HttpTokenLoginRq. The call is only built here and not
 * executed.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiUser
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.http.user.HttpTokenLoginRq

import retrofit2.Call

internal class UserTokenLoginCall(private val sessionToken: String) : (ApiUser) -> Call<HttpGenericLoginRs> {
    override fun invoke(it: ApiUser): Call<HttpGenericLoginRs> = it.tokenLogin(sessionToken, HttpTokenLoginRq())
}
