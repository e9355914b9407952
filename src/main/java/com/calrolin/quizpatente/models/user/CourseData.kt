/*
 * Gson maps the JSON key and label fields here; either may be null.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CourseData(
    @SerializedName("key") val key: String?,
    @SerializedName("label") val label: String?
) : Serializable
