/*
 * Represents one store row parsed from JSON with Moshi, and builds its call-to-action label from
 * whatever price data has been attached to it. getPriceText picks a source by android_type. Types
 * 1 and 2 use the live price in skuDetail, then the chooser's cumulativePrice, and each is passed
 * through cta.format_string when one exists. Every other type shows the CTA's static text.
 * skuDetail and chooseAlert's cumulativePrice are not read from JSON, so they must be filled in
 * before the label is built. Until then, getPriceText returns an empty string for types 1 and 2.
 */
package eu.brilavel.quizpatente.models.http.store

import com.squareup.moshi.Json
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails
import java.util.Locale

class HttpStoreItem(@field:Json(name = "icon") val icon: String,
                    @field:Json(name = "title") val title: String,
                    @field:Json(name = "description") val description: String,
                    @field:Json(name = "cta") val cta: HttpStoreItemCta,
                    @field:Json(name = "sku") var sku: String?,
                    @field:Json(name = "chooseAlert") var chooseAlert: HttpStoreItemSubscriptionChooser?,
                    @field:Json(name = "android_type") val android_type: Int,
                    @field:Json(name = "reward_type") val reward_type: Int,
                    @field:Json(name = "coins") val coins: Int,
                    @field:Json(name = "visible") val visible: Boolean? = true,
                    @field:Json(name = "titleRedBold") private val titleRedBold: Boolean? = false
                    ) : IStoreListItem {

    /**
     * Moshi skips transient fields, so this flag is never read from JSON and is set only by the
     * code that assembles the list.
     */
    @Transient override var isLastOfSection = false
    /**
     * Starts null after parsing and is assigned later; while it is null, getPriceText falls
     * through to the chooser's cumulativePrice.
     */
    @Transient var skuDetail: SkuDollarsDetails? = null
    // 2 = pro item row, 1 = regular item row
    override val storeListItemType: Int
        get() = if(isProItem()) 2 else 1

    /**
     * For example, format_string "Buy at %s" with price "4.99" gives "Buy at 4.99". If formatting
     * throws, for instance because a specifier does not fit a String, the raw price is used
     * instead.
     */
    fun getPriceText(): String {
        var ctaText: String?
        when(android_type) {
            1, 2 -> {
                ctaText = skuDetail?.let {
                    try {
                        if(cta.format_string != null)
                            String.format(Locale.UK, cta.format_string, it.price)
                        else it.price
                    } catch (err: Exception) { it.price }
                }
                //fallback on something else
                if(ctaText == null) {
                    // Fallback used when no skuDetail is attached, formatted the same way as the
                    // live price.
                    ctaText = chooseAlert?.cumulativePrice?.let {
                        try {
                            if(cta.format_string != null)
                                String.format(Locale.UK, cta.format_string, it)
                            else it
                        } catch (err: Exception) { it }
                    }
                }
            }
            // This branch and the else branch do the same thing: format_string is returned as
            // written, without substituting any value.
            3, 4, 5 -> {
                ctaText = if(cta.format_string != null)
                    cta.format_string
                else cta.text
            }
            else -> {
                ctaText = if(cta.format_string != null)
                    cta.format_string
                else cta.text
            }
        }
        // This is empty when neither a price nor a cumulative price is available.
        return ctaText ?: ""
    }

    /**
     * The reward_type codes are 1 pro, 2 coins, 3 ads, 4 reward and 5 invite friends; any other
     * value matches none of these checks.
     */
    fun isProItem(): Boolean {
        return reward_type == 1
    }

    fun isAdsItem(): Boolean {
        return reward_type == 3
    }

    fun isRewardItem(): Boolean {
        return reward_type == 4
    }

    fun isCoinsItem(): Boolean {
        return reward_type == 2
    }

    fun isInviteFriendsItem(): Boolean {
        return reward_type == 5
    }

    fun shouldDisplayTitleRedBoldIfAvailable(): Boolean {
        return titleRedBold == true
    }
}
