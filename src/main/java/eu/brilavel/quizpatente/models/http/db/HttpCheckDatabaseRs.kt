/*
 * Carries one boolean, toUpdate, from a database-check reply.
 */
package eu.brilavel.quizpatente.models.http.db

data class HttpCheckDatabaseRs(val toUpdate: Boolean)
