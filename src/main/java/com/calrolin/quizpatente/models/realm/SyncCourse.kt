/*
 * Identifies a course by key, detail key and language, each filled by Gson from its own JSON key.
 */
package com.calrolin.quizpatente.models.realm

import com.google.gson.annotations.SerializedName

data class SyncCourse(
    @SerializedName("key") var key: String? = null,
    @SerializedName("detail_key") var detailKey: String? = null,
    @SerializedName("language") var language: String? = null,
)
