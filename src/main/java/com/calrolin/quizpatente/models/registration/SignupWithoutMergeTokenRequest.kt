/*
 * Email signup body with no merge_token field at all, so that key is never sent, while course and
 * language ids stay optional.
 */
package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class SignupWithoutMergeTokenRequest(
        @SerializedName("fullname")
        val fullname: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("course_id")
        val courseId: Int? = null,
        @SerializedName("language_id")
        val languageId: Int? = null,
        @SerializedName("password_sha512")
        val passwordSha512: String
)
