/*
 * Maps a connected school's JSON: its details, teacher quizzes, unread message and ticket counts,
 * and a disconnect flag. Gson can still leave these non-null properties null when keys are
 * missing.
 */
package com.calrolin.quizpatente.models.school

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ConnectedSchoolDetails(
    @field:SerializedName("school")
    val school: SchoolDetail,
    @field:SerializedName("teacher_quizzes")
    val teacherQuizzes: ArrayList<TeacherQuiz>,
    @field:SerializedName("unread_messages_count")
    val unreadMessagesCount: Int,
    @field:SerializedName("unread_tickets_count")
    val unreadTicketsCount: Int,
    @field:SerializedName("can_disconnect")
    val canDisconnect: Boolean,
)
