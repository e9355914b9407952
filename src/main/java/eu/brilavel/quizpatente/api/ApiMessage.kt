/*
 * Declares Retrofit calls that fetch new messages and post one. Fetching sends the time in the
 * "ts" query together with the device parameters and returns wrapped data. Posting sends only the
 * token and the request body and returns the raw response body without parsing it.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.http.message.HttpGetMessagesRs
import eu.brilavel.quizpatente.models.http.message.HttpInsertMessageRq
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiMessage {

    @GET("v2/message?f=getNewMessages")
    fun getMessages(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken
                        , @Query("ts") lastUpdateSec: Long
                        , @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap()
    ): Call<ResponseDataAbstract<HttpGetMessagesRs>>

    @POST("v2/message")
    fun insertMessage(@Header("Authorization") sessionToken: String? = CurrentPlayerWrapper.get().threadSafeToken
                        , @Body body: HttpInsertMessageRq
    ): Call<ResponseBody>

}
