/*
 * Holds the text and image fields of a contest, each read by Gson from a snake_case JSON key into
 * a non-null String property.
 */
package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("title")
    val title: String,
    @SerializedName("description_signup")
    val descriptionSignup: String,
    @SerializedName("description_missions")
    val descriptionMissions: String,
    @SerializedName("footer_text")
    val footerText: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("share_text")
    val shareText: String,
)
