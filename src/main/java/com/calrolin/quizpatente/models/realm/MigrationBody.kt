/*
 * Gson-mapped body using the snake_case keys named in each SerializedName, holding user, course,
 * vehicle, unlocked-chapter and verified-paragraph records. Every field has a default (null, or
 * "Android" for deviceSystemName), so it can be built empty.
 */
package com.calrolin.quizpatente.models.realm

import com.google.gson.annotations.SerializedName

data class MigrationBody(
    @SerializedName("user")
    var user: SyncUser? = null,

    @SerializedName("course")
    var course: SyncCourse? = null,

    @SerializedName("vehicles")
    var vehicles: MutableList<SyncVehicle>? = null,

    @SerializedName("chapters_unlocked")
    var chaptersUnlocked: MutableList<SyncChapterUnlocked>? = null,

    @SerializedName("verified_paragraphs")
    var verifiedParagraphs: MutableList<SyncArgument>? = null,

    @SerializedName("device_system_name")
    var deviceSystemName: String = "Android"
);
