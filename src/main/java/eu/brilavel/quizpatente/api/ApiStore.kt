/*
 * Declares a single Retrofit GET that fetches the store. It sends the current player's token, read
 * when the call is made, as the Authorization header and the device parameters as query
 * parameters, and the result comes back wrapped in ResponseDataAbstract.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.http.store.HttpStoreRs
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface ApiStore {

	@GET("v2/store?f=getStore")
	@JvmSuppressWildcards
	fun getStore(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<HttpStoreRs>>

}
