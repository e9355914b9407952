package com.calrolin.quizpatente.utils.managers

/**
 * Logical placements for interstitial ads.
 */
enum class InterstitialPlacement {
    QUIZ,

    GENERIC,

    REWARD_FALLBACK,

    /**
     * The trailing comma lets new placements be appended as single lines.
     */
    APP_LAUNCH,
}
