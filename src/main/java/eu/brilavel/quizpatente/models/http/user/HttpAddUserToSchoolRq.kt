/*
 * Moshi request body that joins a school by code; f selects the server action.
 */
package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

data class HttpAddUserToSchoolRq(
    @Json(name = "code") val code: String
) : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "addUserToSchool"

}
