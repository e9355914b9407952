/*
 * Parses date strings into month counts or display text with SimpleDateFormat in the device locale
 * and time zone. The three display formatters catch parse errors and return an empty string.
 * calculateMonths and dateToMonthYear let the ParseException propagate.
 */
package com.calrolin.quizpatente.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/* Helper Formattazione data */
object DateFormattingHelper {

    fun calculateMonths(targetDate: String): Int {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val currentCal = Calendar.getInstance()
        val targetCal  = Calendar.getInstance().apply { time = formatter.parse(targetDate) }
        // Counts month boundaries only, ignoring days: the 31st of one month to the 1st of the
        // next gives 1, and past dates give negatives.
        return ((targetCal.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR)) * 12 +
                (targetCal.get(Calendar.MONTH) - currentCal.get(Calendar.MONTH)))
    }

    fun dateToMonthYear(date : String) : String {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val dayDate = formatter.parse(date)
        return SimpleDateFormat("MMMM yyyy").format(dayDate)
    }

    fun getFormattedDateAnyOffset(dateString: String): String {
        // XXX accepts any ISO offset such as +02:00 or Z, and the result is shown in the device
        // time zone.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
        return try {
            val date = inputFormat.parse(dateString)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy")
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    fun getFormattedDate(dateString: String): String {
        // The +02:00 is matched as literal text, so other offsets fail to parse, and the clock
        // time is read in the device time zone.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+02:00")
        return try {
            val date = inputFormat.parse(dateString)
            val outputFormat = SimpleDateFormat("dd/MM/yyyy")
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    fun getFormattedHour(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+02:00")
        return try {
            val date = inputFormat.parse(dateString)
            val outputFormat = SimpleDateFormat("HH:mm")
            outputFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }
}
