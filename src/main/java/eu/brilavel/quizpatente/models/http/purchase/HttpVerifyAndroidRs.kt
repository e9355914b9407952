/*
 * Response that adds an optional coinsUnlocked count and a raw school_code string to the base
 * result, error and code.
 */
package eu.brilavel.quizpatente.models.http.purchase

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.models.http.HttpResponseData
import eu.brilavel.quizpatente.models.interfaces.parseSchoolCode

class HttpVerifyAndroidRs(
        result: Any?,
        error: Any?,
        code: Any?,
        @Json(name = "coinsUnlocked") var coinsUnlocked: Int?,
        @Json(name = "school_code") private var schoolCodeUrl: String? = null) : HttpResponseData(result, error, code) {

    /**
     * Derives the code from the raw school_code value through parseSchoolCode, which is called on
     * a String? receiver, so a missing value still reaches it.
     */
    fun schoolCode(): String? {
        return schoolCodeUrl.parseSchoolCode()
    }

}
