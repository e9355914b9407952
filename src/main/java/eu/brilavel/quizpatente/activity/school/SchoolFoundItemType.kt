/*
 * Declares a marker annotation for school-found item types.
 */
package eu.brilavel.quizpatente.activity.school

/**
 * SOURCE retention means the annotation is not kept in compiled output.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SchoolFoundItemType
