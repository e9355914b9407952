/*
 * Email login request whose clear password is transient, so Moshi skips it and serializes only the
 * hashed password field. Course, course detail and language are optional. The school code is
 * copied from the shared current player when the object is built.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.extensions.hash
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

class HttpEmailLoginRq(
        @Json(name = "email") val email: String? = null,
        @Transient private val passwordClear: String,
        @Json(name = "course") val course: String? = null,
        @Json(name = "courseDetail") val courseDetail: String? = null,
        @Json(name = "language") val language: String? = null
) : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "emailLogin"

    /**
     * Hashed once when the object is created, so the clear text never reaches the serialized body.
     */
    @Json(name = "password") val password: String = passwordClear.hash(salted = true)

    /**
     * Snapshot taken at construction: it may be null if no school code is stored yet, and later
     * changes are not reflected.
     */
    @Json(name = "code") val code: String? = CurrentPlayerWrapper.get().threadSafeSchoolCode
}
