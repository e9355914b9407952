/*
 * Guest registration body: Gson writes the optional course and language ids under snake_case keys.
 */
package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class RegisterGuestRequest(
        @SerializedName("course_id")
        val courseId: Int? = null,
        @SerializedName("language_id")
        val languageId: Int? = null
)
