/*
 * Boxes holding one changeable value, so code sharing a box sees updates.
 */
package eu.brilavel.quizpatente.utils.mutable

class MutableBoolean(var value: Boolean)

class MutableInt(var value: Int)

class MutableLong(var value: Long)
