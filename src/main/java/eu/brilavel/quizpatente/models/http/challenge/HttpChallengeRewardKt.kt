/*
 * Integer reward-kind codes; Java callers see them as static fields of HttpChallengeRewardKt.
 */
@file:JvmName("HttpChallengeRewardKt")

package eu.brilavel.quizpatente.models.http.challenge

const val CHALLENGE_REWARD_TYPE_NONE = 0;
const val CHALLENGE_REWARD_TYPE_COIN = 1;
const val CHALLENGE_REWARD_TYPE_VEHICLE = 2;
