package com.calrolin.quizpatente.models.maintenance

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Object for "in_maintenance" key in app settings model.
 */
data class InMaintenance(
    @SerializedName("is_active") var isActive: Boolean = false,
    @SerializedName("image") var imageUrl: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("text") var text: String? = null
) : Serializable
