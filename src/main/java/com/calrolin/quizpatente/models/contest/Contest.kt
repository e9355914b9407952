/*
 * Minimal contest record whose id and launcher are nullable and default to null.
 */
package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

data class Contest(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("launcher")
    val launcher: Launcher? = null,
)
