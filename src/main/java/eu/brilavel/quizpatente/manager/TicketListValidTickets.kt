/*
 * Reduces a ticket list response to the tickets whose validate() returns true, keeping their
 * order.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket

internal object TicketListValidTickets: (ResponseDataAbstract<Array<HttpTicket>>) // HttpTicket[]
-> Array<HttpTicket>? {

    /**
     * Returns null when the response has no data array.
     */
    override fun invoke(data: ResponseDataAbstract<Array<HttpTicket>>): Array<HttpTicket>? {

        // select only valid tickets
        return data.data?.filter { it.validate() }?.toTypedArray()
    }
}
