package eu.brilavel.quizpatente.models.http.user

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.http.DeviceParamsRequest

/**
 * Request with no fields of its own; only f tells the server to removeFromSchool.
 */
class HttpRemoveFromSchoolRq : DeviceParamsRequest() {

    @Json(name = "f") override val f: String = "removeFromSchool"

}
