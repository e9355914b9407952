/*
 * Facebook signup body in which course id, language id and token are all required and non-null,
 * with no merge token key.
 */
package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class SignupFacebookNoMergeTokenRequest(
    @SerializedName("course_id")
    val courseId: Int,
    @SerializedName("language_id")
    val languageId: Int,
    @SerializedName("token")
    val token: String
)
