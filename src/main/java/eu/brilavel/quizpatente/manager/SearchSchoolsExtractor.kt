/*
 * Unwraps the school search results from a response, giving an empty array instead of null so
 * callers can iterate without a null check.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchResult

internal object SearchSchoolsExtractor : (ResponseDataAbstract<Array<HttpSchoolSearchResult>>) -> Array<HttpSchoolSearchResult> {
    override fun invoke(it: ResponseDataAbstract<Array<HttpSchoolSearchResult>>) = it.data ?: emptyArray()
}
