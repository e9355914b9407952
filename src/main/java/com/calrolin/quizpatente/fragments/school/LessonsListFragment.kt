/*
 * Lists each distinct day that has at least one lesson, in date order, or shows the noDate view
 * when there are no lessons at all. Lessons are loaded once when the view is created and are
 * handed, together with the sorted dates, to DatesAdapter.
 */
package com.calrolin.quizpatente.fragments.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.adapters.DatesAdapter
import com.calrolin.quizpatente.databinding.FragmentLessonsListBinding
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.utils.managers.LessonsManager
import java.time.LocalDate

class LessonsListFragment : Fragment() {
    companion object {
        fun newInstance() = LessonsListFragment()
    }

    private lateinit var binding: FragmentLessonsListBinding
    private lateinit var lessonsManager: LessonsManager
    private lateinit var lessons: ArrayList<Lesson>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLessonsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init data
        lessonsManager = LessonsManager()
        // The !! throws a NullPointerException if loadLessons returns null.
        lessons = lessonsManager.loadLessons(requireContext())!!

        if (lessons.isEmpty()) {
            binding.dateRV.visibility = View.GONE
            binding.noDate.visibility = View.VISIBLE
        } else {
            binding.dateRV.visibility = View.VISIBLE
            binding.noDate.visibility = View.GONE

            // Parsing to LocalDate and collecting into a sorted set drops duplicate days and
            // orders them by date, and any lesson date not in ISO form makes LocalDate.parse
            // throw. The dates are then turned back into yyyy-MM-dd strings for the adapter.
            val dates = lessons.map {
                LocalDate.parse(it.date)
            }.toSortedSet().map { it.toString() }

            binding.dateRV.layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets the whole lesson list, not a list split by day, alongside the date
            // strings.
            binding.dateRV.adapter = DatesAdapter(dates.toList(), lessons, requireContext())
        }

    }

}
