/*
 * Converts the challenge-list response into a flat array of challenge rows.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.toFlattedChallengeItems
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.challenge.HttpGetChallengeListRs
import eu.brilavel.quizpatente.models.http.challenge.HttpIChallengeListRow

internal object ChallengeListRows :
    Function1<ResponseDataAbstract<HttpGetChallengeListRs>, Array<HttpIChallengeListRow>> {

    /**
     * toFlattedChallengeItems does the flattening; when data or its challenges are null the result
     * is an empty array, so callers need no null check.
     */
    override fun invoke(response: ResponseDataAbstract<HttpGetChallengeListRs>) =
        response.data?.challenges?.let { list -> list.toFlattedChallengeItems() } ?: arrayOf<HttpIChallengeListRow>()
}
