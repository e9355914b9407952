/*
 * Declares a marker annotation with source retention, so it never reaches runtime.
 */
package eu.brilavel.quizpatente.models.sql

@Retention(AnnotationRetention.SOURCE)
annotation class QuizHelpMode
