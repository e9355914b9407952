/*
 * Property reference to a player's extraAvailableAt, usable as a player-to-value function.
 */
package eu.brilavel.quizpatente.models.realm

val applyRealmPlayerDataExtraAvailableAt = RealmPlayer::extraAvailableAt
