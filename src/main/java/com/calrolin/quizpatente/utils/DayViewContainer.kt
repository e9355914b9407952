/*
 * Holds the views of one calendar day cell and switches it between selected and unselected looks.
 * day is lateinit, so reading it before it is assigned throws. updateView changes only the
 * selection background and the text color, leaving the plain background as it is.
 */
package com.calrolin.quizpatente.utils

import android.view.View
import android.widget.TextView
import com.calrolin.quizpatente.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.ViewContainer

/* Giorno calendario */

class DayViewContainer(view: View, private val calendarView: CalendarView) : ViewContainer(view) {

    val textView: TextView = view.findViewById(R.id.calendarDayText)
    val background: View = view.findViewById(R.id.calendarBackground)
    val backgroundSelected: View = view.findViewById(R.id.calendarBackgroundSelected)
    lateinit var day: CalendarDay

    fun updateView(isSelected: Boolean) {
        if (isSelected) {
            backgroundSelected.visibility = View.VISIBLE // Mostra lo sfondo del giorno selezionato
            // Opaque white text over the selection background; the unselected branch uses opaque
            // black.
            textView.setTextColor(0xFFFFFFFF.toInt())
        } else {
            backgroundSelected.visibility = View.GONE // Nasconde lo sfondo quando deselezioni
            textView.setTextColor(0xFF000000.toInt())
        }
    }
}
