/*
 * A source-only annotation that limits a String to the four challenge action constants for lint
 * checks.
 */
package eu.brilavel.quizpatente.models.http.challenge

import androidx.annotation.StringDef

@StringDef(CHALLENGE_ACTION_CHALLENGE,
        CHALLENGE_ACTION_RANDOMCHALLENGE,
        CHALLENGE_ACTION_FRIENDLIST,
        CHALLENGE_ACTION_CHARTS)
@Retention(AnnotationRetention.SOURCE)
annotation class ChallengeAction
