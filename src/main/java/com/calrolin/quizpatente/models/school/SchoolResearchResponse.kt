/*
 * Holds one school search result that Gson parses from the JSON keys named in @SerializedName, and
 * makes it Parcelable so it can pass between Android components. writeToParcel writes the eight
 * fields in a fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.calrolin.quizpatente.models.school

import android.os.Parcel
import android.os.Parcelable
import com.calrolin.quizpatente.models.home.Address
import com.calrolin.quizpatente.models.home.Coordinates
import com.google.gson.annotations.SerializedName

data class SchoolResearchResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: Address,
    @SerializedName("motto")
    val motto: String?,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("coordinates")
    val coordinates: Coordinates
) : Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly (int, string, address, string, int, int,
     * string, coordinates), because reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(Address::class.java.getClassLoader())!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(Coordinates::class.java.getClassLoader())!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeParcelable(address, flags)
        parcel.writeString(motto)
        parcel.writeInt(distance)
        parcel.writeInt(priority)
        parcel.writeString(logo)
        parcel.writeParcelable(coordinates, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SchoolResearchResponse> {
        override fun createFromParcel(parcel: Parcel): SchoolResearchResponse {
            return SchoolResearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SchoolResearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
