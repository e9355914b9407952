/*
 * Builds the Retrofit call that inserts a ticket: the question id, optional request text and user
 * answer given at construction are wrapped in an HttpTicket inside an HttpInsertTicketRq when
 * invoked with an ApiTicket.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiTicket
import eu.brilavel.quizpatente.models.http.ticket.HttpInsertTicketRq
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket
import okhttp3.ResponseBody
import retrofit2.Call

internal class TicketInsertCall(
    private val questionId: Int,
    private val request: String?,
    private val userAnswer: Int): (ApiTicket) -> Call<ResponseBody> {

    /**
     * Nothing reaches the server until the caller executes or enqueues the returned Call.
     */
    override fun invoke(it: ApiTicket): Call<ResponseBody> {

        // an empty request string is sent as null
        val requestNotEmpty = if (request.isNullOrEmpty()) null else request

        return it.insertTicket(
            body = HttpInsertTicketRq(
                ticket = HttpTicket(
                    qid = questionId,
                    request = requestNotEmpty,
                    userAnswer = userAnswer)
            )
        )
    }
}
