/*
 * Source-only marker annotation for school event type values.
 */
package eu.brilavel.quizpatente.models.http.school

@Retention(AnnotationRetention.SOURCE)
annotation class SchoolEventType
