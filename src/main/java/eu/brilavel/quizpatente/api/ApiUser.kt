/*
 * Declares Retrofit calls for logging in, registering, recovering a password, and joining or
 * leaving a school. All POST methods share the path v2/user, so they differ only in the serialized
 * body type and the expected response type. Only tokenLogin, addUserToSchool and removeFromSchool
 * attach the player's token as Authorization, and the other login and register calls send none. A
 * null token leaves the header out, since Retrofit skips null header values.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.ResponseDataResult
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.http.school.HttpSchoolPerson
import eu.brilavel.quizpatente.models.http.user.HttpAddUserToSchoolRq
import eu.brilavel.quizpatente.models.http.user.HttpAdminLoginRq
import eu.brilavel.quizpatente.models.http.user.HttpEmailLoginRq
import eu.brilavel.quizpatente.models.http.user.HttpEmailRegisterRq
import eu.brilavel.quizpatente.models.http.user.HttpFbRq
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.http.user.HttpPasswordRecoverRq
import eu.brilavel.quizpatente.models.http.user.HttpRemoveFromSchoolRq
import eu.brilavel.quizpatente.models.http.user.HttpTokenLoginRq
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiUser {

	/**
	 * The email, register, admin, token and Facebook logins all expect HttpGenericLoginRs back, so
	 * a caller can handle their results the same way.
	 */
	@POST("v2/user")
	@JvmSuppressWildcards
	fun emailLogin(
		@Body body: HttpEmailLoginRq
	): Call<HttpGenericLoginRs>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun emailRegister(
		@Body body: HttpEmailRegisterRq
	): Call<HttpGenericLoginRs>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun passwordRecover(
		@Body body: HttpPasswordRecoverRq
	): Call<ResponseDataResult>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun gianniAdminLogin(
		@Body body: HttpAdminLoginRq
	): Call<HttpGenericLoginRs>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun tokenLogin(
		@Header("Authorization")
		sessionToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Body body: HttpTokenLoginRq
	): Call<HttpGenericLoginRs>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun facebookLogin(
		@Body body: HttpFbRq
	): Call<HttpGenericLoginRs>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun addUserToSchool(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Body body: HttpAddUserToSchoolRq
	): Call<ResponseDataResult>

	@POST("v2/user")
	@JvmSuppressWildcards
	fun removeFromSchool(
		@Header("Authorization")
		accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
		@Body body: HttpRemoveFromSchoolRq
	): Call<ResponseDataResult>

	/**
	 * This is the only GET here; it sends the device parameters but no Authorization header, and
	 * it returns an array of HttpSchoolPerson.
	 */
	@GET("v2/user?f=getConnectedUsers")
	@JvmSuppressWildcards
	fun getConnectedUsers(
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<Array<HttpSchoolPerson>>>
}
