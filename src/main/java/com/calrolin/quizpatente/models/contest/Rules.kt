package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Where the full contest rules are published. Serializable because BottomSheetContest receives
 * it as an argument.
 */
data class Rules(
    @SerializedName("url") val url: String?,
) : Serializable
