/*
 * Property reference to a player's schoolCode, usable as a player-to-value function.
 */
package eu.brilavel.quizpatente.models.realm

val applyRealmPlayerDataSchoolCode = RealmPlayer::schoolCode
