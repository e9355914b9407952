/*
 * Declares Retrofit GETs for the vehicle list and for one vehicle's details, each selected by the
 * f query already in its path. Neither sends an Authorization header, and both append the device
 * parameter map.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.http.vehicle.HttpGetVehicleDetailsRs
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiVehicles {

	@GET("v2/vehicle?f=getList")
	@JvmSuppressWildcards
	fun getList(
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<Array<HttpVehicle>>>

	/**
	 * The vehicle id is sent as a String in the vid query parameter.
	 */
	@GET("v2/vehicle?f=getVehicleDetail")
	@JvmSuppressWildcards
	fun getVehicleDetail(
		@Query("vid") vid: String,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<HttpGetVehicleDetailsRs>>
}
