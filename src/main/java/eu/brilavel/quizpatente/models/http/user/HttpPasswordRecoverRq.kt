/*
 * Password recovery request carrying an optional email, with f fixed to passwordRecover for the
 * server.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

data class HttpPasswordRecoverRq(
        @Json(name = "email") val email: String? = null
) : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "passwordRecover"
}
