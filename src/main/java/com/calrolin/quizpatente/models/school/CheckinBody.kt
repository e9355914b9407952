/*
 * JSON body with one code value, which Gson omits by default when null.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

data class CheckinBody(
    @field:SerializedName("code")
    val code: String? = null,
)
