/*
 * A source-only annotation that limits an Int to the seven challenge status constants, 0 through
 * 6, for lint checks.
 */
package eu.brilavel.quizpatente.models.http.challenge

import androidx.annotation.IntDef

@IntDef(CHALLENGE_STATUS_OPEN, CHALLENGE_STATUS_CLOSED, CHALLENGE_STATUS_ACCEPTED, CHALLENGE_STATUS_NOTACCEPTED, CHALLENGE_STATUS_WON, CHALLENGE_STATUS_TERMINATED, CHALLENGE_STATUS_REWARDED)
@Retention(AnnotationRetention.SOURCE)
annotation class ChallengeStatus
