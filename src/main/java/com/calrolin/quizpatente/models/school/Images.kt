/*
 * Two lists of image strings read from JSON keys H and S.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

data class Images(
    @SerializedName("H")
    val hImages: List<String>,
    @SerializedName("S")
    val sImages: List<String>
)
