/*
 * Declares Retrofit calls to read tickets, either by question id or as a whole list, and to post a
 * new one to v2/ticket. Every call carries the player's token as the Authorization header, read
 * through a default argument at call time, and the two GETs also append the device parameter map.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.http.ticket.HttpInsertTicketRq
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiTicket {

	@GET("v2/ticket?f=getTicketByQuestion")
	@JvmSuppressWildcards
	fun getTicketByQuestion(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Query("qid") questionId: Int,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<HttpTicket>>

	@GET("v2/ticket?f=getTicketList")
	@JvmSuppressWildcards
	fun getTicketList(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<Array<HttpTicket>>>

	/**
	 * Posts the request as the body and returns the raw ResponseBody, leaving parsing of the reply
	 * to the caller; no device parameters are added.
	 */
	@POST("v2/ticket")
	@JvmSuppressWildcards
	fun insertTicket(
		@Header("Authorization")
		sessionToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Body body: HttpInsertTicketRq
	): Call<ResponseBody>
}
