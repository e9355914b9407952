/*
 * Builds the Retrofit call that fetches the challenge list; it takes no parameters, so one shared
 * object serves every caller.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiChallenge
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.challenge.HttpGetChallengeListRs
import retrofit2.Call

internal object ChallengeListCall :
    Function1<ApiChallenge, Call<ResponseDataAbstract<HttpGetChallengeListRs>>> {
    override fun invoke(api: ApiChallenge) = api.getChallengeList()
}
