/*
 * Shared school id values; RealmSchool.get treats sid 0 as having no school.
 */
package eu.brilavel.quizpatente.models.realm

const val SID_ESPERTO = 1L

const val SID_NOSCHOOL = 0L
