/*
 * Holds one selectable subscription SKU inside the picker, with its duration and period from JSON.
 * skuDetail and save are attached after parsing. skuDetail is written to the parcel as a nested
 * Parcelable and read back with its own class loader. The parcel constructor must mirror
 * writeToParcel's field order exactly.
 */
package eu.brilavel.quizpatente.models.http.store

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails

class HttpStoreItemSubscriptionChooserSku(@field:Json(name = "sku") val sku: String?,
                                          @field:Json(name = "duration") val duration: Int = 0,
                                          @field:Json(name = "period") val period: String?) : Parcelable {

    /**
     * Not mapped from JSON; null until assigned, and writeParcelable and readParcelable carry null
     * through.
     */
    var skuDetail: SkuDollarsDetails? = null
    var save: String? = null

    /**
     * Reads sku, duration and period first, then skuDetail and save, matching the order in
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(), parcel.readString()) {
        skuDetail = parcel.readParcelable<SkuDollarsDetails>(SkuDollarsDetails::class.java.classLoader)
        save = parcel.readString()
    }

    override fun toString(): String {
        return "HttpStoreItemSubscriptionChooserSku(sku=$sku, duration=$duration, period=$period, skuDetail=$skuDetail, save=$save)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeInt(duration)
        parcel.writeString(period)
        parcel.writeParcelable(skuDetail, flags)
        parcel.writeString(save)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HttpStoreItemSubscriptionChooserSku> {
        override fun createFromParcel(parcel: Parcel): HttpStoreItemSubscriptionChooserSku {
            return HttpStoreItemSubscriptionChooserSku(parcel)
        }

        override fun newArray(size: Int): Array<HttpStoreItemSubscriptionChooserSku?> {
            return arrayOfNulls(size)
        }
    }
}
