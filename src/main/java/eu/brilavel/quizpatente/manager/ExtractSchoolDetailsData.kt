/*
 * Unwraps the response envelope and returns its data field, the school search payload, exactly as
 * received.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFound

object ExtractSchoolDetailsData: (ResponseDataAbstract<HttpSchoolSearchFound>) -> HttpSchoolSearchFound {
	override fun invoke(resDto: ResponseDataAbstract<HttpSchoolSearchFound>) = resDto.data
}
