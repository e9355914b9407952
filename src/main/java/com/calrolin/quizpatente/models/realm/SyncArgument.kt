/*
 * Gson fills each nullable property from its snake_case JSON key, and a key absent from the JSON
 * leaves its property null.
 */
package com.calrolin.quizpatente.models.realm

import com.google.gson.annotations.SerializedName

data class SyncArgument(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("chapter_id") var chapterId: Int? = null,
    @SerializedName("verified_at") var verifiedAt: String? = null,
    @SerializedName("course_key") var course: String? = null,
    @SerializedName("course_detail_key") var courseDetail: String? = null,
)
