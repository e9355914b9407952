/*
 * Given an ApiArgument, builds the Retrofit call that asks for the video of the argument held by
 * this object.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiArgument
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.argument.HttpVideoForArgumentRs
import eu.brilavel.quizpatente.models.sql.SqlArgument
import retrofit2.Call

internal class ArgumentVideoCall(private val sqlArgument: SqlArgument) :
    Function1<ApiArgument, Call<ResponseDataAbstract<HttpVideoForArgumentRs>>> {
    /**
     * Only the argument's id is sent, and the call is returned unexecuted, so the caller decides
     * when to run it.
     */
    override fun invoke(api: ApiArgument) =
        api.getVideoForArgument(argumentId = sqlArgument.id)
}
