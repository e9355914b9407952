/*
 * Turns a store response into its data after initialize(), or a default HttpStoreRs when data is
 * null.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.store.HttpStoreRs

internal object GetStoreExtractor : (ResponseDataAbstract<HttpStoreRs>) -> HttpStoreRs {
    override fun invoke(it: ResponseDataAbstract<HttpStoreRs>) = it.data?.initialize() ?: HttpStoreRs()
}
