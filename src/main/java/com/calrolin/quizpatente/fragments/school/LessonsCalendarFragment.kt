/*
 * Shows a month calendar of the user's lessons. Days with at least one lesson get a dot, and
 * tapping a day of the shown month selects it and lists that day's lessons below the calendar.
 * Lessons are loaded once in onViewCreated, and every later step finds them by comparing each
 * lesson's date string with the ISO text of a LocalDate. The previous and next buttons move a
 * captured month value and rebuild the calendar around it through setupCalendar. The day binder
 * reads selectedDate to draw the highlight and writes it when a day is tapped.
 */
package com.calrolin.quizpatente.fragments.school

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.LessonsAdapter
import com.calrolin.quizpatente.databinding.FragmentLessonsCalendarBinding
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.utils.DayViewContainer
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.LessonsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

class LessonsCalendarFragment : Fragment() {

    companion object {
        fun newInstance() = LessonsCalendarFragment()
    }

    private lateinit var binding: FragmentLessonsCalendarBinding
    private var monthYear: String = ""
    private var monthYearNumeric: String = ""

    private lateinit var lessonsManager: LessonsManager
    /**
     * Filled in onViewCreated before the first setupCalendar call. It must be set by then, because
     * both the day binder and setLessonsList read it.
     */
    private lateinit var lessons: ArrayList<Lesson>
    /**
     * Stays null until the first tap. The binder compares each bound date with it to decide
     * whether that cell is drawn as selected.
     */
    private var selectedDate: LocalDate? = null
    private lateinit var calendarView: CalendarView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentLessonsCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init data
        lessonsManager = LessonsManager()
        // The !! turns a null result from loadLessons into a NullPointerException here, so the
        // binder never sees an unset list.
        lessons = lessonsManager.loadLessons(requireContext())!!

        // init calendar
        var currentMonth = YearMonth.now()
        // Both buttons change the local currentMonth captured by their lambdas, so each click
        // steps one month from the last one shown and then rebuilds the calendar.
        binding.monthMenusButton.setOnClickListener {
            currentMonth = currentMonth.previousMonth
            setupCalendar(currentMonth)
        }
        binding.monthPlusButton.setOnClickListener {
            currentMonth = currentMonth.nextMonth
            setupCalendar(currentMonth)
        }

        calendarView = binding.calendarView
        calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer {
                return DayViewContainer(view, calendarView)
            }

            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.textView
                val dotView = container.background
                val date: LocalDate = day.date
                textView.text = date.dayOfMonth.toString()
                if (day.position == DayPosition.MonthDate) {
                    textView.visibility = View.VISIBLE
                    // Lessons are matched as strings, so a lesson gets a dot only if its date is
                    // stored exactly as LocalDate.toString() prints it, in yyyy-MM-dd form.
                    if (lessons.any { date.toString() == it.date })  {
                        dotView.visibility = View.VISIBLE
                    } else {
                        dotView.visibility = View.GONE
                    }
                    container.updateView(date == selectedDate)
                    container.view.setOnClickListener {
                        // Tapping the day that is already selected does nothing. Otherwise both
                        // the old and the new date are re-bound through notifyDateChanged, so the
                        // highlight moves from one cell to the other, and then the lesson list is
                        // refreshed.
                        if (selectedDate != day.date) {
                            val oldDate = selectedDate
                            selectedDate = day.date
                            if (oldDate != null) {
                                calendarView.notifyDateChanged(oldDate)
                            }
                            calendarView.notifyDateChanged(date)
                            setLessonsList(day.date)
                        }
                    }
                } else {
                    // Containers are reused across positions, so the click listener is cleared for
                    // days outside the shown month. Otherwise a listener left over from an earlier
                    // binding could select a day of a neighbouring month.
                    textView.setTextColor(Color.GRAY)
                    dotView.visibility = View.GONE
                    container.view.setOnClickListener(null)
                }
            }
        }

        val daysOfWeek = daysOfWeek()
        // Each child of titlesContainer is cast to TextView and labelled by its index in
        // daysOfWeek(). The container therefore needs only TextView children, and at most seven of
        // them, or the cast or the index lookup fails.
        binding.root.findViewById<ViewGroup>(R.id.titlesContainer).children
            .map { it as TextView }
            .forEachIndexed { index, textView ->
                textView.text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            }

        setupCalendar(currentMonth)

        // set fonts
        if (UserManager.instance.isDyslexiaFontEnabled(requireContext())) {
            // This fragment switches only these three labels to the easy-reading font.
            binding.calendarMonthText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.calendarYearText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dateText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    private fun setupCalendar(currentMonth: YearMonth) {
        // The calendar is set up again on every month change, always spanning 100 months on either
        // side of the given month, and is then scrolled so that month is the one shown.
        val startMonth: YearMonth = currentMonth.minusMonths(100)
        val endMonth: YearMonth = currentMonth.plusMonths(100)
        val firstDayOfWeek: DayOfWeek = daysOfWeek().first()  // Available from the library

        // month && year label
        binding.calendarMonthText.text = Helper.monthConverter(currentMonth.month.toString())
        binding.calendarYearText.text = currentMonth.year.toString()

        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek)

        binding.calendarView.scrollToMonth(currentMonth)

        monthYear = Helper.monthConverter(currentMonth.month.toString()) + " " + currentMonth.year
        monthYearNumeric = Helper.monthToNumeric(currentMonth.month.toString()) + "/" + currentMonth.year
    }

    private fun setLessonsList(date: LocalDate) {
        //get data
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
        val outputFormat = SimpleDateFormat("EEEE d MMMM", Locale.ITALY)
        val formattedDate = outputFormat.format(inputFormat.parse(date.toString()))

        //set date
        binding.dateText.text =
            formattedDate.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

        //setup RecyclerView
        val filteredLessons = ArrayList<Lesson>()
        // This uses the same exact string match as the calendar dots, so the list and the dots
        // agree on which days have lessons.
        lessons.forEach {
            if (it.date == date.toString())  filteredLessons.add(it)
        }

        // With no lessons for the day, the list is hidden and the noDate view is shown instead.
        // Otherwise a new adapter is built from this day's lessons on every tap.
        if (filteredLessons.isEmpty()) {
            binding.lessonsRV.visibility = View.GONE
            binding.noDate.visibility = View.VISIBLE
        } else {
            binding.lessonsRV.visibility = View.VISIBLE
            binding.noDate.visibility = View.GONE

            binding.lessonsRV.layoutManager = LinearLayoutManager(requireContext())
            binding.lessonsRV.adapter = LessonsAdapter(filteredLessons, requireContext())
        }
    }

}
