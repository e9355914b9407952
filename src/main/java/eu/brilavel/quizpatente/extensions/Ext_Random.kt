/*
 * Returns a random Int from the inclusive range; 1..6 gives nextInt(6) + 1.
 */
package eu.brilavel.quizpatente.extensions

import java.util.Random

fun ClosedRange<Int>.random() =
        Random().nextInt(endInclusive - start +1) + start
