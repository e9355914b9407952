/*
 * Turns the argument-video response into a list of YouTube ids.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.argument.HttpVideoForArgumentRs

internal object ArgumentVideoYoutubeIds :
    Function1<ResponseDataAbstract<HttpVideoForArgumentRs>, List<String>> {
    /**
     * The ids arrive as one comma-separated string, so "a,b" gives [a, b]; missing data or id
     * gives an empty list.
     */
    override fun invoke(response: ResponseDataAbstract<HttpVideoForArgumentRs>) =
        response.data?.youtubeId?.split(",") ?: emptyList()
}
