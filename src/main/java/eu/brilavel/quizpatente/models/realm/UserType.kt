/*
 * Marker annotation kept only in source and dropped at compile time, with no members.
 */
package eu.brilavel.quizpatente.models.realm

@Retention(AnnotationRetention.SOURCE)
annotation class UserType
