/*
 * Declares a member-less internal annotation kept only in source, so compiled classes don't carry
 * it.
 */
package eu.brilavel.quizpatente.fragment

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
internal annotation class RankingItemType {}
