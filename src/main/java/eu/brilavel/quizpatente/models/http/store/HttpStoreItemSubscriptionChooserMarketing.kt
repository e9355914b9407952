/*
 * Holds one marketing entry (image, title, subtitle) for the subscription picker. It is parcelable
 * so it can travel inside HttpStoreItemSubscriptionChooser's typed array. Its three nullable
 * strings are written and read in the same order. Any field added later has to go into both
 * writeToParcel and the parcel constructor, at the same position in each.
 */
package eu.brilavel.quizpatente.models.http.store

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class HttpStoreItemSubscriptionChooserMarketing(@field:Json(name = "image") val image: String?,
                                                @field:Json(name = "title") val title: String?,
                                                @field:Json(name = "subtitle") val subtitle: String?
                                                ) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them: image, title, subtitle.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun toString(): String {
        return "HttpStoreItemSubscriptionChooserMarketing(image=$image, title=$title, subtitle=$subtitle)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HttpStoreItemSubscriptionChooserMarketing> {
        override fun createFromParcel(parcel: Parcel): HttpStoreItemSubscriptionChooserMarketing {
            return HttpStoreItemSubscriptionChooserMarketing(parcel)
        }

        override fun newArray(size: Int): Array<HttpStoreItemSubscriptionChooserMarketing?> {
            return arrayOfNulls(size)
        }
    }
}
