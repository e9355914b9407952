package eu.brilavel.quizpatente.models.http.challenge

import androidx.annotation.StringDef

/**
 * Source retention, so reward type strings are never checked at runtime.
 */
@StringDef(CHALLENGE_REWARD_TYPE_VPC,
        CHALLENGE_REWARD_TYPE_OBJ,
        CHALLENGE_REWARD_TYPE_PREMIUM,
        CHALLENGE_REWARD_TYPE_POINTS)
@Retention(AnnotationRetention.SOURCE)
annotation class ChallengeRewardType
