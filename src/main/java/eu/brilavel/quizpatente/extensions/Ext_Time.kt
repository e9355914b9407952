/*
 * Time helpers working in whole seconds or milliseconds since the epoch. The converters multiply
 * as Long, so large Int inputs do not overflow.
 */
package eu.brilavel.quizpatente.extensions

import java.util.Calendar
import java.util.Date

fun nowSeconds(): Long = System.currentTimeMillis() / 1000

val Int.seconds_ms: Long get() = this * 1000L

val Int.seconds_s: Long get() = toLong()

val Int.hours_s: Long get() = this * 3600L

fun Int.getMinutes_s(): Long = this * 60L

/**
 * For example, 2 days is 172800 seconds.
 */
fun Int.getDays_s(): Long = this * 86400L

@JvmName("days_sOf")
fun getDays_s(days: Int): Long = days.getDays_s()

/** Seconds at the local midnight that started today. */
val startOfTodaySeconds: Long
    get() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

/** "mm:ss" */
fun Number.timizeSeconds(): String = toLong().let { String.format("%02d:%02d", it / 60, it % 60) }

/**
 * Date reads the value as milliseconds, not seconds.
 */
val Long.asDate: Date get() = Date(this)

@JvmName("asDateFun")
fun Long.getAsDate(): Date = Date(this)
