/*
 * Gathers a contest's id, content, missions and rules from one JSON object.
 */
package com.calrolin.quizpatente.models.contest

import com.google.gson.annotations.SerializedName

/**
 * Only missionsAccomplished is nullable with a null default; the other properties must be passed.
 */
data class ContestDetails(
    @SerializedName("id")
    val id: Int,
    @SerializedName("missions_accomplished")
    val missionsAccomplished: MissionAccomplished? = null,
    @SerializedName("content")
    val content: Content,
    @SerializedName("missions")
    val missions: Missions,
    @SerializedName("rules")
    val rules: Rules,
)
