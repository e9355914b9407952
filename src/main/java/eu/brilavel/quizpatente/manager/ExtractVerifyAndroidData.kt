/*
 * Unwraps the purchase verification response envelope and returns its data payload for the next
 * mapping step.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.purchase.HttpVerifyAndroidRs

object ExtractVerifyAndroidData:(ResponseDataAbstract<HttpVerifyAndroidRs>) -> HttpVerifyAndroidRs {
	override fun invoke(data: ResponseDataAbstract<HttpVerifyAndroidRs>) = data.data
}
