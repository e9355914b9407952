/*
 * Facebook signup body with a required token, while course id, language id and merge token default
 * to null.
 */
package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class SignupFacebookRequest(
        @SerializedName("course_id")
        val courseId: Int? = null,
        @SerializedName("language_id")
        val languageId: Int? = null,
        @SerializedName("token")
        val token: String,
        @SerializedName("merge_token")
        val mergeToken: String? = null
)
