/*
 * It holds a found school's code and its distance and range flags, and it turns the raw code into
 * a school code on request.
 */
package eu.brilavel.quizpatente.models.http.school

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.models.interfaces.parseSchoolCode

data class HttpSchoolSearchFoundConnectivity(
    @Json(name = "code") val code:String?,
    @Json(name = "codeAvailable") val codeAvailable:Boolean,
    @Json(name = "distance") val distance:Int,
    @Json(name = "distanceAccepted") val distanceAccepted:Int,
    @Json(name = "premiumSchool") val premiumSchool:Boolean,
    @Json(name = "inRange") val inRange:Boolean
) {

    /**
     * It calls parseSchoolCode again on every call, without caching.
     */
    fun schoolCode() = parseSchoolCode(code)
}
