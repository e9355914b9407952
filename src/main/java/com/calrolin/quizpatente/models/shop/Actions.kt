/*
 * Groups a header string with its list of shop Item entries.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Actions(
    @SerializedName("header")
    val header: String,
    @SerializedName("items")
    val items: ArrayList<Item>
)
