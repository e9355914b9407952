/*
 * Property reference to a player's school, usable as a player-to-value function.
 */
package eu.brilavel.quizpatente.models.realm

val applyRealmPlayerDataSchool = RealmPlayer::school
