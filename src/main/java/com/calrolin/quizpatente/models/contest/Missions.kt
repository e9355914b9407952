package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * The contest's entry requirements and goals; ContestFragment reads the first two of each.
 */
data class Missions(
    @SerializedName("requirements") val requirements: ArrayList<Requirement>,
    @SerializedName("goals") val goals: ArrayList<Goal>,
)
