package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * The contest card on the home screen.
 */
data class Launcher(
    @SerializedName("image") val image: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
)
