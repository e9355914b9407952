/*
 * A source-only annotation that limits a String to the six challenge element type constants,
 * including the section marker, for lint checks.
 */
package eu.brilavel.quizpatente.models.http.challenge

import androidx.annotation.StringDef

@StringDef(
    CHALLENGE_ELEMENT_TYPE_CHART,
    CHALLENGE_ELEMENT_TYPE_SECTION,
    CHALLENGE_ELEMENT_TYPE_CHALLENGE,
    CHALLENGE_ELEMENT_TYPE_RANDOM,
    CHALLENGE_ELEMENT_TYPE_TOURNAMENT,
    CHALLENGE_ELEMENT_TYPE_FRIENDS)
@Retention(AnnotationRetention.SOURCE)
annotation class ChallengeElementType
