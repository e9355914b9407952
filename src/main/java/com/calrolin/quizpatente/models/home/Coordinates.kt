/*
 * Parcel round trip of two doubles: the Parcel constructor reads lat then lng, the order
 * writeToParcel writes them, so changing one order without the other swaps the values.
 */
package com.calrolin.quizpatente.models.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * School position in degrees. Parcelable because SchoolResearchResponse parcels it.
 */
data class Coordinates(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates = Coordinates(parcel)

        /**
         * Every slot of the new array starts as null.
         */
        override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
    }
}
