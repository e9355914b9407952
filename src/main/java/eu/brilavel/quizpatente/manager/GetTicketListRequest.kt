/*
 * Stateless function object: given an ApiTicket, returns the Call from getTicketList(), whose
 * response wraps an array of tickets.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiTicket
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket

import retrofit2.Call

internal object GetTicketListRequest : (ApiTicket) -> Call<ResponseDataAbstract<Array<HttpTicket>>> {
    override fun invoke(it: ApiTicket): Call<ResponseDataAbstract<Array<HttpTicket>>> = it.getTicketList()
}
