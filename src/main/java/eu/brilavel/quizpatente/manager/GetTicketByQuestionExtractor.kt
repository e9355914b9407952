/*
 * Returns the response's ticket after calling validate() on it, or null when the response carries
 * no data.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket

internal object GetTicketByQuestionExtractor : (ResponseDataAbstract<HttpTicket>) -> HttpTicket? {
    override fun invoke(it: ResponseDataAbstract<HttpTicket>) = it.data?.apply { validate() }
}
