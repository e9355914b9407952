/*
 * Maps any insert-message response body to true and ignores its content.
 */
package eu.brilavel.quizpatente.manager

import okhttp3.ResponseBody

internal object InsertMessageResult:(ResponseBody) -> Boolean {
	override fun invoke(rs: ResponseBody): Boolean {
		return true
	}
}
