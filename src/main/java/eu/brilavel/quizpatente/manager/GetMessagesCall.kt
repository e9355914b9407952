/*
 * Builds the get-messages request on an ApiMessage service, passing the stored lastUpdateSec. The
 * Call is only created here; executing it is left to the caller.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiMessage
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.message.HttpGetMessagesRs
import retrofit2.Call

class GetMessagesCall(private val lastUpdateSec:Long) : (ApiMessage) -> Call<ResponseDataAbstract<HttpGetMessagesRs>> {
	override fun invoke(api: ApiMessage) = api.getMessages(lastUpdateSec = lastUpdateSec)
}
