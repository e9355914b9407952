package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

/**
 * Schools found for a province (or near a position), with the province they belong to.
 */
data class SchoolResearchByProvinceResponse(
    @SerializedName("province") val province: Province,
    @SerializedName("schools") val schools: ArrayList<SchoolResearchResponse>,
)
