/*
 * Wraps a RewardEarned under the reward_earned JSON key and parcels it by nesting the inner
 * object's own Parcelable form.
 */
package com.calrolin.quizpatente.models.reward

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RewardResponse(
    @field:SerializedName("reward_earned")
    val rewardEarned: RewardEarned,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<RewardEarned>(RewardEarned::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(rewardEarned, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardResponse> {
        override fun createFromParcel(parcel: Parcel): RewardResponse {
            return RewardResponse(parcel)
        }

        override fun newArray(size: Int): Array<RewardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
