/*
 * Declares a source-only string annotation limited to the two player gender codes.
 */
package eu.brilavel.quizpatente.models.interfaces

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(PLAYER_GENDER_MALE, PLAYER_GENDER_FEMALE)
annotation class Gender
