/*
 * Purchase verification request where the caller supplies productId and purchaseToken, while
 * packageName and f are constants serialized alongside them under their own keys.
 */
package eu.brilavel.quizpatente.models.http.purchase

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

data class HttpVerifyAndroidRq(@Json(name = "productId") var productId: String,
                               @Json(name = "purchaseToken") var purchaseToken: String) : DeviceParamsRequest() {

    @Json(name = "packageName")
    val packageName = "eu.brilavel.quizpatente"

    @Json(name = "f")
    override val f = "verifyAndroid"

}
