/*
 * Shows one row per date string, each row holding a capitalised Italian heading and a nested list
 * of that day's lessons. Binding a row parses the "yyyy-MM-dd" string, reformats it, and filters
 * the full lesson list by exact string match. The matching lessons go into a new LessonsAdapter.
 * The heading font is picked from the user's dyslexia setting each time a row is bound.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.utils.managers.UserManager

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * dates sets the row count; lessons is shared by all rows and is not grouped in advance, so every
 * bind scans the whole list.
 */
class DatesAdapter(private val dates: List<String>, private val lessons: ArrayList<Lesson>, private val context: Context) :
    RecyclerView.Adapter<DatesAdapter.DateViewHolder>() {
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView: TextView = itemView.findViewById(R.id.dateText)
        val lessonsRv: RecyclerView = itemView.findViewById(R.id.lessonsRV)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false)
        return DateViewHolder(view)
    }

    override fun getItemCount(): Int = dates.size

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val date = dates[position]
        val input = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
        // The output has the full weekday and month names in Italian, which the locale writes in
        // lower case, and the day has no leading zero; that is why the first letter is capitalised
        // below.
        val output = SimpleDateFormat("EEEE d MMMM", Locale.ITALY)
        var formattedDate = output.format(input.parse(dates[position]))
        // Utilizza replaceFirstChar per capitalizzare la prima lettera
        holder.textView.text = formattedDate.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }

        val items = ArrayList<Lesson>()

        for (lesson in lessons) {

            // This is plain string equality, so lesson.date must use the same format as the
            // entries in dates; a date with no lessons gets an empty nested list.
            if (lesson.date == date) {
                items.add(lesson)
            }
        }

        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the lessons of its previous date.
        holder.lessonsRv.layoutManager = LinearLayoutManager(context)
        holder.lessonsRv.adapter = LessonsAdapter(items, context)

        // The setting is read again on each bind, so a change applies to rows as they rebind.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)){
            holder.textView.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.textView.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }
}
