package com.calrolin.quizpatente.models.maintenance

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Generic App Settings model.
 */
data class AppSettings(
    @SerializedName("in_maintenance") val inMaintenance: InMaintenance
) : Serializable
