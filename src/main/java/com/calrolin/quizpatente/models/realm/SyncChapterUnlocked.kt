/*
 * Describes one chapter unlock read from JSON by Gson; unlocked_at stays a raw string, and absent
 * keys leave properties null.
 */
package com.calrolin.quizpatente.models.realm

import com.google.gson.annotations.SerializedName

data class SyncChapterUnlocked(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("unlocked_at") var unlockedAt: String? = null,
    @SerializedName("course_key") var course: String? = null,
    @SerializedName("course_detail_key") var courseDetail: String? = null,
)
