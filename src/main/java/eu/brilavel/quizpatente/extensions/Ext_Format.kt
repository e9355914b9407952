package eu.brilavel.quizpatente.extensions

import java.text.NumberFormat

/**
 * Extension on Number to return the dotted format thousands string
 *
 * @return the string with dot-separated thousands
 * */
inline fun Number.toDottedString() = NumberFormat.getIntegerInstance().format(this)
