/*
 * Reads a banner's size and placement ID from XML layout attributes in the res-auto namespace.
 */
package com.zalnelia.bluestack.banner

import android.util.AttributeSet

object BannerAttributes {

    private const val namespace = "http://schemas.android.com/apk/res-auto"

    /**
     * A missing or unrecognised adSize value falls back to BANNER.
     */
    fun readAdSize(attributeSet: AttributeSet): AdSize = AdSize.fromName(
        attributeSet.getAttributeValue(
            namespace, "adSize"
        ) ?: ""
    )

    /**
     * A missing placementId becomes an empty string, which BannerView.load rejects with
     * onAdFailToLoad.
     */
    fun readPlacementId(attributeSet: AttributeSet): String =
        attributeSet.getAttributeValue(namespace, "placementId") ?: ""
}
