package com.calrolin.quizpatente.models.home

import com.calrolin.quizpatente.models.contest.Contest
import com.google.gson.annotations.SerializedName

/**
 * Home screen payload; also kept as JSON by HomeManager. A null school means none is linked.
 */
data class Home(
    @SerializedName("contest") val contest: Contest? = null,
    @SerializedName("daily_goal") val dailyGoal: DailyGoal? = null,
    @SerializedName("leaderboards_ranking") val leaderboardsRanking: LeaderboardsRanking? = null,
    @SerializedName("stats") val stats: Stats? = null,
    @SerializedName("school") val school: School? = null,
    @SerializedName("is_trial_period_available") val isTrialPeriodAvailable: Boolean? = null,
) {
    /**
     * The user's positions in the daily and all-time rankings; null when not ranked.
     */
    data class LeaderboardsRanking(
        @SerializedName("today") val today: Int? = null,
        @SerializedName("all_time") val allTime: Int? = null,
    )

    /**
     * The linked school; lesson times are ISO date strings.
     */
    data class School(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("logo") val logo: String? = null,
        @SerializedName("latest_unread_ticket") val latestUnreadTicket: Ticket? = null,
        @SerializedName("next_theory_lesson_at") val nextTheoryLessonAt: String? = null,
        @SerializedName("next_practice_lesson_at") val nextPracticeLessonAt: String? = null,
    )
}
