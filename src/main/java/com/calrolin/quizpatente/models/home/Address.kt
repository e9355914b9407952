/*
 * Parcel round trip: the Parcel constructor reads street then city, the same order writeToParcel
 * writes them.
 */
package com.calrolin.quizpatente.models.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * School address. Parcelable because SchoolResearchResponse parcels it.
 */
data class Address(
    @SerializedName("street") val street: String?,
    @SerializedName("city") val city: String?,
) : Parcelable {
    /**
     * readString gives back null when null was written, matching the nullable fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(city)
    }

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
