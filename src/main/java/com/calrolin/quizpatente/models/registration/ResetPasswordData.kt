package com.calrolin.quizpatente.models.registration

import com.google.gson.annotations.SerializedName

data class ResetPasswordData(
        @SerializedName("error_code")
        val errorCode: Int? = null,
        @SerializedName("error_message")
        val errorMessage: String? = null,
        @SerializedName("user_registered_via_social")
        var userRegisteredViaSocial: Boolean? = null,
        @SerializedName("socials")
        var socials: List<String>? = null
) {
    /**
     * Returns the socials as a string separated by commas, and the last one is separated by "o"
    */
    fun getSocialsString(): String {
        // The regex matches only the final ", ", e.g. Facebook, Google o Apple; null gives "".
        return socials?.joinToString(", ")?.replace(", (?=[^,]*$)".toRegex(), " o ") ?: ""
    }
}
