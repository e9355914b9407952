/*
 * Holds a coin reward read by Gson from JSON and lets it pass between Android components as a
 * Parcelable. The secondary constructor reads fields in the order writeToParcel writes them.
 */
package com.calrolin.quizpatente.models.reward

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RewardEarned(
    @field:SerializedName("added_coins_amount")
    val addedCoinsAmount: Int,
    @field:SerializedName("new_total_coins_amount")
    val newTotalCoinAmount: Int,
) : Parcelable {
    /**
     * Reads the ints in write order, so swapping either side would mix up the added and total
     * amounts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addedCoinsAmount)
        parcel.writeInt(newTotalCoinAmount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RewardEarned> {
        override fun createFromParcel(parcel: Parcel): RewardEarned {
            return RewardEarned(parcel)
        }

        override fun newArray(size: Int): Array<RewardEarned?> {
            return arrayOfNulls(size)
        }
    }
}
