/*
 * Maps a JSON object holding a header string and its list of Item entries.
 */
package com.calrolin.quizpatente.models.shop

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Purchase(

    @SerializedName("header")
    val header: String,

    @SerializedName("items")
    val items: ArrayList<Item>
)
