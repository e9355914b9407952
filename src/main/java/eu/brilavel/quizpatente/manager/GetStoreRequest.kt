/*
 * Given an ApiStore, returns the Retrofit Call built by getStore(); the call is only created here,
 * not executed.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiStore
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.store.HttpStoreRs

import retrofit2.Call

internal object GetStoreRequest : (ApiStore) -> Call<ResponseDataAbstract<HttpStoreRs>> {
    override fun invoke(it: ApiStore): Call<ResponseDataAbstract<HttpStoreRs>> = it.getStore()
}
