/*
 * Email signup body: fullname, email and passwordSha512 are required, while course id, language id
 * and mergeToken default to null.
 */
package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class SignupRequest(
        @SerializedName("fullname")
        val fullname: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("course_id")
        val courseId: Int? = null,
        @SerializedName("language_id")
        val languageId: Int? = null,
        @SerializedName("password_sha512")
        val passwordSha512: String,
        @SerializedName("merge_token")
        val mergeToken: String? = null
)
