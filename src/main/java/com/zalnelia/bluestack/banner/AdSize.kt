package com.zalnelia.bluestack.banner

import com.mngads.util.MNGAdSize
import com.mngads.util.MNGFrame

/**
 * Enum representing all the supported bannerview size.
 */
enum class AdSize {

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_BANNER] size.
     */
    BANNER,

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_LARGE_BANNER] size.
     */
    LARGE_BANNER,

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_MEDIUM_RECTANGLE] size.
     */
    MEDIUM_RECTANGLE,

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_FULL_BANNER] size.
     */
    FULL_BANNER,

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_LEADERBOARD] size.
     */
    LEADERBOARD,

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_DYNAMIC_BANNER] size.
     */
    DYNAMIC_BANNER,

    /**
     * Prepare the BannerView in the [MNGAdSize.MNG_DYNAMIC_LEADERBOARD] size.
     */
    DYNAMIC_LEADERBOARD;

    /**
     * Return the corresponding MNGFrame for this ad size
     */
    internal fun toMNGFrame(): MNGFrame {
        // BANNER has no branch of its own and reaches MNG_BANNER through else; a constant added to
        // the enum but left out here also maps silently to MNG_BANNER.
        return when (this) {
            LARGE_BANNER -> MNGAdSize.MNG_LARGE_BANNER
            MEDIUM_RECTANGLE -> MNGAdSize.MNG_MEDIUM_RECTANGLE
            FULL_BANNER -> MNGAdSize.MNG_FULL_BANNER
            LEADERBOARD -> MNGAdSize.MNG_LEADERBOARD
            DYNAMIC_BANNER -> MNGAdSize.MNG_DYNAMIC_BANNER
            DYNAMIC_LEADERBOARD -> MNGAdSize.MNG_DYNAMIC_LEADERBOARD
            else -> MNGAdSize.MNG_BANNER
        }
    }

    companion object {

        /**
         * Maps an ad size name to its [AdSize]; unknown names fall back to [BANNER].
         */
        fun fromName(adSizeName: String): AdSize {
            // Matches the constant name exactly and case-sensitively, so "banner" or any unknown
            // text falls back to BANNER; unlike valueOf this never throws.
            return when (adSizeName) {
                LARGE_BANNER.name -> LARGE_BANNER
                MEDIUM_RECTANGLE.name -> MEDIUM_RECTANGLE
                FULL_BANNER.name -> FULL_BANNER
                LEADERBOARD.name -> LEADERBOARD
                DYNAMIC_BANNER.name -> DYNAMIC_BANNER
                DYNAMIC_LEADERBOARD.name -> DYNAMIC_LEADERBOARD
                else -> BANNER
            }
        }
    }
}
