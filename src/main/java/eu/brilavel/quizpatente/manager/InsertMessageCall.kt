/*
 * Builds the insert-message request by wrapping the given text in an HttpInsertMessageRq body.
 * Executing the returned Call is left to the caller.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiMessage
import eu.brilavel.quizpatente.models.http.message.HttpInsertMessageRq
import okhttp3.ResponseBody
import retrofit2.Call

class InsertMessageCall(private val message:String) : (ApiMessage) -> Call<ResponseBody> {
	override fun invoke(api: ApiMessage) = api.insertMessage(body = HttpInsertMessageRq(message))
}
