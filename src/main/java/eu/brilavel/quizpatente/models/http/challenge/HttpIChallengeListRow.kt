/*
 * Common shape of a challenge-list row: a type tag plus an optional name.
 */
package eu.brilavel.quizpatente.models.http.challenge

interface HttpIChallengeListRow {
    val elementType: String
    val name: String?
}
