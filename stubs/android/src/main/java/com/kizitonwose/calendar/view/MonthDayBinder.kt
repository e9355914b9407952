// Stand-in for kizitonwose calendar-view's MonthDayBinder: makes and fills the day cells.
package com.kizitonwose.calendar.view

import android.view.View
import com.kizitonwose.calendar.core.CalendarDay

interface MonthDayBinder<Container : ViewContainer> {
    fun create(view: View): Container

    fun bind(container: Container, data: CalendarDay)
}
