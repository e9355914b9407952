/*
 * Declares the four reward kind strings and a source-only annotation that lets lint limit a String
 * to exactly those values.
 */
package eu.brilavel.quizpatente.models.http.challenge

import androidx.annotation.StringDef

const val CHALLENGE_REWARD_TYPE_VPC = "vpc"
const val CHALLENGE_REWARD_TYPE_OBJ = "obj"
const val CHALLENGE_REWARD_TYPE_PREMIUM = "premium"
const val CHALLENGE_REWARD_TYPE_POINTS = "points"

@StringDef(CHALLENGE_REWARD_TYPE_VPC,
        CHALLENGE_REWARD_TYPE_OBJ,
        CHALLENGE_REWARD_TYPE_PREMIUM,
        CHALLENGE_REWARD_TYPE_POINTS)
@Retention(AnnotationRetention.SOURCE)
annotation class ChallengeRewardType
