package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.db.HttpCheckDatabaseRs
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Neither call sends an Authorization header: a guest downloads the database before any login.
 */
interface ApiDB {

	@GET("v2/db?f=checkDatabase")
	@JvmSuppressWildcards
	fun checkDatabase(
		@Query("course") course: String,
		@Query("language") language: String,
		@Query("version") version: Int,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseDataAbstract<HttpCheckDatabaseRs>>

	/**
	 * The body is the raw SQLite file, streamed to disk by the caller.
	 */
	@Streaming
	@GET("v2/db?f=download")
	@JvmSuppressWildcards
	fun download(
		@Query("course") course: String,
		@Query("language") language: String,
		@QueryMap
		deviceParams: Map<String, String> = deviceParamsAsMap()
	): Call<ResponseBody>
}
