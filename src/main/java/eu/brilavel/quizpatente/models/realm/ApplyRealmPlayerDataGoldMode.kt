/*
 * Property reference to a player's goldModeCached, usable as a player-to-value function.
 */
package eu.brilavel.quizpatente.models.realm

val applyRealmPlayerDataGoldMode = RealmPlayer::goldModeCached
