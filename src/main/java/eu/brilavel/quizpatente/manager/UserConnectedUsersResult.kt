/*
 * Unwraps the connected-users response into an array, setting lastPersonOfSection on its final
 * entry.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.school.HttpSchoolPerson

internal object UserConnectedUsersResult:
    (ResponseDataAbstract<Array<HttpSchoolPerson>>) -> Array<HttpSchoolPerson> {

    /**
     * A missing data array yields an empty array; with three people only the third is flagged.
     */
    override fun invoke(responseData: ResponseDataAbstract<Array<HttpSchoolPerson>>): Array<HttpSchoolPerson> {

        // mark the last person of the list
        return responseData.data?.apply { if (isNotEmpty()) last().lastPersonOfSection = true } ?: arrayOf()
    }
}
