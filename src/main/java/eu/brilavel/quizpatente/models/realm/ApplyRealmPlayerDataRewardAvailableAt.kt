/*
 * Property reference to a player's rewardAvailableAt, usable as a player-to-value function.
 */
package eu.brilavel.quizpatente.models.realm

val applyRealmPlayerDataRewardAvailableAt = RealmPlayer::rewardAvailableAt
