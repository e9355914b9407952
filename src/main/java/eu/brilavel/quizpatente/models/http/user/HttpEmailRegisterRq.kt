/*
 * Email registration request with the same transient password handling as email login. It adds a
 * name and consent flags, and it reads the current school code at construction.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.extensions.hash
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

class HttpEmailRegisterRq(
        marketing: Boolean,
        research: Boolean,
        @Json(name = "name") val name: String? = null,
        @Json(name = "email") val email: String? = null,
        @Transient private val passwordClear: String,
        @Json(name = "course") val course: String? = null,
        @Json(name = "courseDetail") val courseDetail: String? = null,
        @Json(name = "language") val language: String? = null
) : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "emailRegister"

    /**
     * The salted hash is the only form of the password that is serialized; passwordClear stays out
     * because it is transient.
     */
    @Json(name = "password") val password: String = passwordClear.hash(salted = true)

    @Json(name = "code") val code: String? = CurrentPlayerWrapper.get().threadSafeSchoolCode

    /**
     * marketing and research are plain constructor parameters, not properties, so they reach the
     * JSON only nested inside this object.
     */
    @Json(name = "consensus") val consensus: HttpConsensus = HttpConsensus(marketing, research)
}
