/*
 * A shared do-nothing action for wherever a no-argument callback is required.
 */
package eu.brilavel.quizpatente.fragment.bnv

object BnvDisplayedEmptyAction : () -> Unit by { }
