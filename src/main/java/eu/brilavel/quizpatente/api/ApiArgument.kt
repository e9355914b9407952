/*
 * Declares a Retrofit endpoint that loads the video for one argument by its id and returns a Call
 * the caller must execute or enqueue. The token and device parameters default to the current
 * player's values, read each time the method is called.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.argument.HttpVideoForArgumentRs
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiArgument {

    @GET("v2/argument?f=getVideoForArgument")
    fun getVideoForArgument(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                            @Query("id") argumentId: Int,
                            @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap())
        : Call<ResponseDataAbstract<HttpVideoForArgumentRs>>

}
