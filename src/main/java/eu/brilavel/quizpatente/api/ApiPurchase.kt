/*
 * Declares a Retrofit POST that sends a purchase request body to be verified and returns the
 * result in the shared response wrapper. It sends no device parameters, only the token header and
 * the body.
 */
package eu.brilavel.quizpatente.api

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.purchase.HttpVerifyAndroidRq
import eu.brilavel.quizpatente.models.http.purchase.HttpVerifyAndroidRs
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiPurchase {

    @POST("v2/purchase")
    fun purchase_verifyAndroid(@Header("Authorization") accessToken: String? = CurrentPlayerWrapper.get().threadSafeToken,
                               @Body body: HttpVerifyAndroidRq)
            : Call<ResponseDataAbstract<HttpVerifyAndroidRs>>
}
