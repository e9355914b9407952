/*
 * Source-only marker annotation for quiz type values, with no runtime presence.
 */
package eu.brilavel.quizpatente.models.interfaces

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class QuizType
