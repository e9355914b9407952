/*
 * Declares one Retrofit POST to v2/sync that serializes HttpSyncRq as the request body and
 * attaches the player's token header; unlike the GET interfaces, it sends no device parameter map.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.sync.HttpSyncRq
import eu.brilavel.quizpatente.models.http.sync.HttpSyncRs
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiSync {

	@POST("v2/sync")
	@JvmSuppressWildcards
	fun sync(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Body syncRq: HttpSyncRq
	): Call<HttpSyncRs>

}
