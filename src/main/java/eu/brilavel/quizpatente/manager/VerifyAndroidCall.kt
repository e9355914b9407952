/*
 * Builds the Android purchase verification request, sending the product id and purchase token in
 * an HttpVerifyAndroidRq body. The returned Call is not executed here; its enveloped response can
 * be unwrapped by ExtractVerifyAndroidData.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.api.ApiPurchase
import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.purchase.HttpVerifyAndroidRq
import eu.brilavel.quizpatente.models.http.purchase.HttpVerifyAndroidRs
import retrofit2.Call

class VerifyAndroidCall(private val productId:String, private val purchaseToken:String) : (ApiPurchase) -> Call<ResponseDataAbstract<HttpVerifyAndroidRs>> {
	override fun invoke(api: ApiPurchase) = api.purchase_verifyAndroid(body = HttpVerifyAndroidRq(productId, purchaseToken))
}
