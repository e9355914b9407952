/*
 * Admin login request for Moshi, where the clear master password is taken in but marked transient
 * so it is left out of the JSON. Only its hashed form goes out, alongside an optional session
 * token, user id and email.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.extensions.hash
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

data class HttpAdminLoginRq(
    @Transient private val masterPasswordClear: String,
    @Json(name = "sessionToken") val sessionToken: String? = null,
    @Json(name = "userid") val userid: Long? = null,
    @Json(name = "email") val email: String? = null
) : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "gianniAdminLogin"

    /**
     * Computed once at construction by hash(salted = true), so the JSON never carries the clear
     * value.
     */
    @Json(name = "masterPassword") val masterPassword: String = masterPasswordClear.hash(
        salted = true
    )
}
