package eu.brilavel.quizpatente.inapp

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class SkuDollarsDetails : Parcelable {
    val description: String
    val price: String
    val priceAmountMicros: Long
    val priceCurrencyCode: String
    val priceEur: Float
    val sku: String
    val title: String
    val type: String
    private val itemType: String
    private val json: String

    constructor(itemType: String, jsonSkuDetails: String) {
        this.itemType = itemType
        this.json = jsonSkuDetails
        val o = JSONObject(jsonSkuDetails)
        this.sku = o.optString("productId")
        this.type = o.optString("type")
        this.price = o.optString("price")
        this.priceAmountMicros = o.optLong("price_amount_micros")
        this.priceCurrencyCode = o.optString("price_currency_code")
        val sTitle = o.optString("title")
        // The title is cut at the "$$$$$" marker, if present
        this.title = if (sTitle.indexOf("\$\$\$\$\$") != -1) sTitle.substring(0, sTitle.indexOf("\$\$\$\$\$")) else sTitle
        this.description = o.optString("description")
        this.priceEur = priceAmountMicros / 1_000_000f
    }

    constructor(jsonSkuDetails: String) : this("inapp", jsonSkuDetails)

    override fun toString(): String {
        return "SkuDetails:$json"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemType)
        dest.writeString(json)
    }

    companion object CREATOR : Parcelable.Creator<SkuDollarsDetails> {
        override fun createFromParcel(parcel: Parcel): SkuDollarsDetails {
            return SkuDollarsDetails(parcel)
        }

        override fun newArray(size: Int): Array<SkuDollarsDetails?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) {
        itemType = parcel.readString()!!
        json = parcel.readString()!!
        val o = JSONObject(json)
        sku = o.optString("productId")
        type = o.optString("type")
        price = o.optString("price")
        priceAmountMicros = o.optLong("price_amount_micros")
        priceCurrencyCode = o.optString("price_currency_code")
        val sTitle = o.optString("title")
        title = if (sTitle.indexOf("\$\$\$\$\$") != -1) sTitle.substring(0, sTitle.indexOf("\$\$\$\$\$")) else sTitle
        description = o.optString("description")
        priceEur = priceAmountMicros / 1_000_000f
    }

    fun getCurrencySymbol(): String {

        when (priceCurrencyCode) {
            "USD" -> return "$"
            "EUR" -> return "€"
            "GBP" -> return "£"
            else -> return priceCurrencyCode
        }
    }

    val isSubscription: Boolean
        get() = type == "subs"
    val isInApp: Boolean
        get() = type == "inapp"

}
