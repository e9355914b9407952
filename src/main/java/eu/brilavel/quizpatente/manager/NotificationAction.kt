/*
 * Marker annotation kept only in source and discarded at compile time.
 */
package eu.brilavel.quizpatente.manager

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class NotificationAction
