/*
 * Unwraps the response envelope and returns its data field, the messages payload, as a mapping
 * step.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.message.HttpGetMessagesRs

object ExtractMessagesData:(ResponseDataAbstract<HttpGetMessagesRs>) -> HttpGetMessagesRs {
	override fun invoke(data: ResponseDataAbstract<HttpGetMessagesRs>) = data.data
}
