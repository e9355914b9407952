/*
 * Returns the response's school state with its final event marked isLastOfList; null data yields
 * null, and null or empty events change nothing.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolState

internal object SchoolStateExtractor : (ResponseDataAbstract<HttpSchoolState>) -> HttpSchoolState? {
    override fun invoke(it: ResponseDataAbstract<HttpSchoolState>) = it.data?.apply {
        events?.lastOrNull()?.apply { isLastOfList = true }
    }
}
