// Stand-in for kizitonwose calendar-core: CalendarDay, DayPosition and the YearMonth / week-day helpers.
package com.kizitonwose.calendar.core

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale

enum class DayPosition { InDate, MonthDate, OutDate }

data class CalendarDay(val date: LocalDate, val position: DayPosition)

/** The seven days of the week, starting from firstDayOfWeek (by default the locale's). */
fun daysOfWeek(firstDayOfWeek: DayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek): List<DayOfWeek> =
    (0L until 7L).map { firstDayOfWeek.plus(it) }

val YearMonth.nextMonth: YearMonth get() = plusMonths(1)

val YearMonth.previousMonth: YearMonth get() = minusMonths(1)
