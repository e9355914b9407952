// Stand-in for kizitonwose calendar-view's CalendarView: shows one month at a time as rows of weeks,
// each day cell inflated from app:cv_dayViewResource and filled through the dayBinder.
package com.kizitonwose.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * Unlike the library's CalendarView, which is a RecyclerView that scrolls through every month from
 * startMonth to endMonth, this stub is a LinearLayout showing only one month at a time, and
 * scrollToMonth swaps in that month.
 */
open class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /** Layout of one day cell (app:cv_dayViewResource, found by name whatever the namespace). */
    var dayViewResource: Int = attrs?.let { a ->
        (0 until a.attributeCount).firstOrNull { a.getAttributeName(it) == "cv_dayViewResource" }?.let { a.getAttributeResourceValue(it, 0) }
    } ?: 0

    var dayBinder: MonthDayBinder<*>? = null
        set(value) { field = value; show() }

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var month: YearMonth? = null
    private val cells = LinkedHashMap<LocalDate, Pair<ViewContainer, CalendarDay>>()

    init { orientation = VERTICAL }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        month = startMonth
        show()
    }

    fun scrollToMonth(month: YearMonth) {
        if (month < (startMonth ?: return) || month > endMonth!!) return
        this.month = month
        show()
    }

    fun notifyDateChanged(date: LocalDate) {
        cells[date]?.let { (container, day) -> bind(container, day) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun bind(container: ViewContainer, day: CalendarDay) = (dayBinder as MonthDayBinder<ViewContainer>).bind(container, day)

    /** Full weeks from the week of the 1st to the week of the last day; days of the nearby months are In/OutDates. */
    private fun show() {
        val month = month ?: return
        val binder = dayBinder ?: return
        removeAllViews()
        cells.clear()
        var date = month.atDay(1)
        while (date.dayOfWeek != firstDayOfWeek) date = date.minusDays(1)
        while (!date.isAfter(month.atEndOfMonth())) {
            val row = LinearLayout(context)
            repeat(7) {
                val view = LayoutInflater.from(context).inflate(dayViewResource, row, false)
                row.addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                val position = when {
                    date.isBefore(month.atDay(1)) -> DayPosition.InDate
                    date.isAfter(month.atEndOfMonth()) -> DayPosition.OutDate
                    else -> DayPosition.MonthDate
                }
                val day = CalendarDay(date, position)
                // The binder's create runs again for every cell on each redraw, while the
                // library's RecyclerView reuses its day containers.
                val container = binder.create(view)
                cells[date] = container to day
                bind(container, day)
                date = date.plusDays(1)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
