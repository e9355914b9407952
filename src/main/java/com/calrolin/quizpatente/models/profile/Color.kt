/*
 * Wraps a single Int under the JSON key color for Gson.
 */
package com.calrolin.quizpatente.models.profile

import com.google.gson.annotations.SerializedName

data class Color(
    @field:SerializedName("color")
    val color: Int
)
