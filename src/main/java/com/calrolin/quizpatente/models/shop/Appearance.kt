/*
 * Shop styling read from JSON; the cell background colour may be null.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

data class Appearance(
    @SerializedName("cell_background_color")
    val cellBackgroundColor: String? = null
)
