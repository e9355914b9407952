/*
 * Holds one question id and, when invoked with an ApiTicket, builds the Call from
 * getTicketByQuestion for that id, so each instance serves one question.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiTicket
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket

import retrofit2.Call

internal class GetTicketByQuestionRequest(private val questionId: Int) : (ApiTicket) -> Call<ResponseDataAbstract<HttpTicket>> {
    override fun invoke(it: ApiTicket): Call<ResponseDataAbstract<HttpTicket>> = it.getTicketByQuestion(questionId = questionId)
}
