package eu.brilavel.quizpatente.extensions

import java.util.Random

/** 1234 -> "1,2k"; below 1000 the plain number. */
fun Number.ktize(): String = toLong().let { if (it < 1000) "$it" else String.format("%.1fk", it / 1000.0) }

@JvmName("ktizeOf")
fun ktize(number: Number): String = number.ktize()

fun Int.inside(min: Int, max: Int): Int = coerceIn(min, max)

/** 1 + 2 + ... + n */
fun sum2n(n: Int): Int = n * (n + 1) / 2

/** This value, or null below [min]. */
fun Int.ifMin(min: Int): Int? = takeIf { it >= min }

/** This value, or null when it equals [other]. */
fun Int.nullIfEquals(other: Int): Int? = takeIf { it != other }

@JvmName("nullIfEqualsOf")
fun nullIfEquals(value: Int, other: Int): Int? = value.nullIfEquals(other)

@JvmName("as1or0Fun")
fun Boolean.getAs1or0(): Int = as1or0

@JvmName("asBoolFun")
fun Int?.getAsBool(): Boolean = asBool

@JvmName("asBoolStrictFun")
fun Int.getAsBoolStrict(): Boolean? = asBoolStrict

fun random(range: IntRange): Int = Random().nextInt(range.last - range.first + 1) + range.first
