/*
 * Token login request built without arguments. Besides the f action name, it carries only the
 * school code, read from CurrentPlayerWrapper at construction.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

class HttpTokenLoginRq() : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "tokenLogin"

    /**
     * Captured once when the request is created, and null if no school code is stored.
     */
    @Json(name = "code") val code: String? = CurrentPlayerWrapper.get().threadSafeSchoolCode
}
