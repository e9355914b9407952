/*
 * Maps every insert-ticket response body to true, ignoring its content.
 */
package eu.brilavel.quizpatente.manager

import okhttp3.ResponseBody

internal object TicketInsertResult: (ResponseBody) -> Boolean {

    override fun invoke(it: ResponseBody): Boolean {
        return true
    }
}
