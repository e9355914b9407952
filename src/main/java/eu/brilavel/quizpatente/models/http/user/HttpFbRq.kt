/*
 * Facebook login request that sends the token unchanged, plus optional language and course
 * details. Like email registration, it wraps the two consent flags into a consensus object and
 * copies the school code when built.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

class HttpFbRq(
    marketing: Boolean,
    research: Boolean,
    @Json(name = "token") val token: String,
    @Json(name = "language") val language: String? = null,
    @Json(name = "course") val course: String? = null,
    @Json(name = "courseDetail") val courseDetail: String? = null
) : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "facebookLogin"

    /**
     * Read from CurrentPlayerWrapper at construction, so it may be null and will not follow later
     * changes.
     */
    @Json(name = "code") val code: String? = CurrentPlayerWrapper.get().threadSafeSchoolCode

    @Json(name = "consensus") val consensus: HttpConsensus = HttpConsensus(marketing, research)
}
