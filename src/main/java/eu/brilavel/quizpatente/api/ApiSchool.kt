/*
 * Declares Retrofit GET calls for finding schools near a position and for reading a school's
 * details and state. Each call sends the current player's token as the Authorization header and
 * appends the device parameter map as extra query parameters. Both are Kotlin default arguments,
 * so they are read again on every call unless the caller passes them. Every method returns an
 * unexecuted Call, which the caller must enqueue or execute.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.manager.LocationManager
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFound
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchResult
import eu.brilavel.quizpatente.models.http.school.HttpSchoolState
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiSchool {

	/**
	 * The fixed f=searchSchools query in the path is kept, and latitude, longitude and distance
	 * are appended after it; distance is sent as whole kilometres.
	 */
	@GET("v2/school?f=searchSchools")
	@JvmSuppressWildcards
	fun searchSchools(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Query("latitude") latitude: Double,
		@Query("longitude") longitude: Double,
		@Query("distance") distanceKm: Int,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<Array<HttpSchoolSearchResult>>>

	/**
	 * Unlike the other calls here, this one returns a raw ResponseBody, so the caller has to parse
	 * the reply itself; latitude and longitude have no defaults.
	 */
	@GET("v2/school?f=nearestSchool")
	@JvmSuppressWildcards
	fun nearestSchool(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Query("latitude") latitude: Double,
		@Query("longitude") longitude: Double,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseBody>

	/**
	 * Latitude and longitude default to the last known location, or 0.0 when unknown.
	 */
	@GET("v2/school?f=getSchoolDetails")
	@JvmSuppressWildcards
	fun getSchoolDetails(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Query("sid") schoolId: Long,
		@Query("latitude") latitude: Double = LocationManager.getLatitude() ?: 0.0,
		@Query("longitude") longitude: Double = LocationManager.getLongitude() ?: 0.0,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<HttpSchoolSearchFound>>

	/**
	 * Sends nothing besides the token header and the device parameters.
	 */
	@GET("v2/school?f=schoolState")
	@JvmSuppressWildcards
	fun schoolState(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<HttpSchoolState>>

}
