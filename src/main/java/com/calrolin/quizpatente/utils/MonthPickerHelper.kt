/*
 * Month selection support. setupMonthPicker fills a NumberPicker with localized month names over
 * 0-based indices and forwards each change to a DateSelectionListener. calculateDate turns such an
 * index, plus a yyyy-MM-dd current date like the one getCurrentDateFormatted builds, into the
 * first day of that month, moved to the following year unless the month is still ahead.
 */
package com.calrolin.quizpatente.utils

import android.content.Context
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import com.calrolin.quizpatente.R
import java.lang.reflect.Method
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

object MonthPickerHelper {

    /**
     * Example: with a current date in month 05, index 7 gives month 08, which is after May and is
     * returned as is. Index 4 gives month 05, which is not after May, so the year from currentDate
     * plus one replaces the year.
     */
    fun calculateDate(dateSelected: Int, currentDate: String): String {
        var selectedDate = formatSelectedDate(dateSelected)
        // Requires yyyy-MM-dd, because the year and month are read by fixed character positions.
        var currentYear = currentDate.substring(0, 4).toInt()
        var currentMonth = currentDate.substring(5, 7).toInt()
        var selectedMonth = selectedDate.substring(5, 7).toInt()
        var outputDate = "" // Output date

        if (selectedMonth > currentMonth) {
            // Selected month after current month, keep current year
            outputDate = selectedDate
        } else {
            // Selected month not after current month, add 1 year
            currentYear++

            selectedDate = currentYear.toString() + "-" + selectedDate.substring(5)
            var day = selectedDate.substring(5, 7)

            if (day == "00") {
                selectedDate = currentYear.toString() + "-01" + selectedDate.substring(7)
            }

            outputDate = selectedDate
        }

        return outputDate
    }

    /**
     * Converts the 0-based index to a padded 1-based month (0 becomes "01", 11 becomes "12"), with
     * the calendar's current year and day 01.
     */
    private fun formatSelectedDate(month: Int): String {
        // Input parameter to manage selected month
        val monthFormatted = (month+1).toString().padStart(2, '0')
        // Current year
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Concat result
        return "$currentYear-$monthFormatted-01"
    }

    fun setupMonthPicker(monthPicker: NumberPicker, listener: DateSelectionListener, context: Context) {
        // Month names with capitalized first letter
        val months = DateFormatSymbols().getMonths().take(12).map {
            // getMonths returns 13 entries, the last one empty, so take(12) keeps only the real
            // months, named in the default locale. Only the first letter is capitalized.
            it.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        }.toTypedArray()

        // The range 0..11 matches the twelve displayed names and the 0-based index that
        // formatSelectedDate expects.
        monthPicker.minValue = 0
        monthPicker.maxValue = 11
        monthPicker.displayedValues = months
        monthPicker.wrapSelectorWheel = false
        // Set text size
        try {
            // Reflection reaches NumberPicker's declared setTextSize. If it is missing, the stack
            // trace is printed and the default size stays.
            val method: Method = NumberPicker::class.java.getDeclaredMethod("setTextSize", Float::class.javaPrimitiveType)
            method.isAccessible = true
            val scaledDensity = monthPicker.resources.displayMetrics.scaledDensity
            // 20 multiplied by scaledDensity is 20sp expressed in pixels.
            method.invoke(monthPicker, 20 * scaledDensity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set month text color
        try {
            // The text color is set by the same reflective approach, and on failure the default
            // color is kept.
            val method: Method = NumberPicker::class.java.getDeclaredMethod("setTextColor", Int::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(monthPicker, ContextCompat.getColor(context, R.color.blue_note))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Change event to listen to pick up changes
        monthPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            listener.onDateSelected(newVal)
        }
    }

    fun getCurrentDateFormatted(): String {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, hence the +1 before padding to two digits.
        val month = (calendar.get(Calendar.MONTH) + 1).toString().padStart(2, '0')
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
        return "$year-$month-$day"
    }

    interface DateSelectionListener {
        /**
         * Receives the picker's 0-based month index, not a formatted date.
         */
        fun onDateSelected(date: Int)
    }
}
