/*
 * Describes a subscription picker that lists SKU options and marketing entries, mapped from JSON
 * and passable between Android components as a Parcelable. cumulativePrice is not part of the JSON
 * mapping and is filled in later. HttpStoreItem uses it as a fallback price label. The parcel
 * constructor and writeToParcel must handle the fields in the same order, with cumulativePrice
 * last, or the values read back would be misaligned.
 */
package eu.brilavel.quizpatente.models.http.store

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Arrays

class HttpStoreItemSubscriptionChooser(@field:Json(name = "title") val title: String?,
                                       @field:Json(name = "marketing") val marketing: Array<HttpStoreItemSubscriptionChooserMarketing>?,
                                       @field:Json(name = "skus") val skus: Array<HttpStoreItemSubscriptionChooserSku>,
                                       @field:Json(name = "save_format") val save_format: String?
                                       ): Parcelable {

    /**
     * Null until assigned after parsing; it is carried through the parcel so the fallback label
     * survives the transfer.
     */
    var cumulativePrice: String? = null

    /**
     * The !! fails if the skus array reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArray(HttpStoreItemSubscriptionChooserMarketing),
            parcel.createTypedArray(HttpStoreItemSubscriptionChooserSku)!!,
            parcel.readString()) {
        cumulativePrice = parcel.readString()
    }

    override fun toString(): String {
        return "HttpStoreItemSubscriptionChooser(title=$title, marketing=${Arrays.toString(marketing)}, skus=${Arrays.toString(skus)}, save_format=$save_format, cumulativePrice=$cumulativePrice)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedArray(marketing, flags)
        parcel.writeTypedArray(skus, flags)
        parcel.writeString(save_format)
        parcel.writeString(cumulativePrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This companion is named CREATOR because Android looks up a static field with that name to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<HttpStoreItemSubscriptionChooser> {
        override fun createFromParcel(parcel: Parcel): HttpStoreItemSubscriptionChooser {
            return HttpStoreItemSubscriptionChooser(parcel)
        }

        override fun newArray(size: Int): Array<HttpStoreItemSubscriptionChooser?> {
            return arrayOfNulls(size)
        }
    }
}
