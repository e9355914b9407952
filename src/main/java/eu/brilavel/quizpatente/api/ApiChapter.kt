/*
 * Declares a Retrofit endpoint that loads the video for one chapter by its id. The id goes into
 * the "id" query and the device parameters are added as extra query entries. The token and
 * parameters default to the current player's values at call time.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.chapter.HttpVideoForChapterRs
import eu.brilavel.quizpatente.models.http.deviceParamsAsMap
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiChapter {

    @GET("v2/chapter?f=getVideoForChapter")
    fun getVideoForChapter(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                            @Query("id") chapterId: Int,
                            @QueryMap deviceParams: Map<String, String> = deviceParamsAsMap())
            : Call<ResponseDataAbstract<HttpVideoForChapterRs>>

}
