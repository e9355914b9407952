/*
 * Gson maps JSON values 0 to 3 onto these constants, which keep the same number in value.
 */
package com.calrolin.quizpatente.models.user

import com.google.gson.annotations.SerializedName

enum class SubscriptionType (val value: Int) {

    @SerializedName("0")
    NONE(0),

    @SerializedName("1")
    TRIAL(1),

    @SerializedName("2")
    PRO(2),

    @SerializedName("3")
    SCHOOL(3);

    fun getAnalyticsLabel() : String {
        // Exhaustive: new constants won't compile without a label.
        return when (this) {
            NONE -> "free"
            TRIAL -> "trial"
            PRO -> "pro"
            SCHOOL -> "school"
        }
    }
}
