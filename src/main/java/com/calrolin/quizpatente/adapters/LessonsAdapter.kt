/*
 * Lists lessons with a shortened time range and a description. The fonts are chosen from the
 * user's dyslexia setting each time a row is bound.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.school.Lesson
import com.calrolin.quizpatente.utils.managers.UserManager

class LessonsAdapter(private val lessons: ArrayList<Lesson>, private val ctx: Context) : RecyclerView.Adapter<LessonsAdapter.LessonsViewHolder>() {

    inner class LessonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hourText: TextView = itemView.findViewById(R.id.hourText)
        val lessonText: TextView = itemView.findViewById(R.id.lessonText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lesson, parent, false)
        return LessonsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return lessons.size
    }

    override fun onBindViewHolder(holder: LessonsViewHolder, position: Int) {
        val lesson = lessons[position]
        // The range is built here and then shortened by formatHour, which splits it again on "-".
        val hourRange  = "${lesson.startHour} - ${lesson.endHour}"
        holder.hourText.text = formatHour(hourRange)
        holder.lessonText.text = lesson.description.toString()

        // Set the font
        if (UserManager.getInstance().isDyslexiaFontEnabled(ctx)) {
            holder.hourText.typeface = ResourcesCompat.getFont(ctx, R.font.easy_reading)
            holder.lessonText.typeface = ResourcesCompat.getFont(ctx, R.font.easy_reading_bold)
        } else {
            holder.hourText.typeface = ResourcesCompat.getFont(ctx, R.font.outfit_regular)
            holder.lessonText.typeface = ResourcesCompat.getFont(ctx, R.font.outfit_bold)
        }

    }

    /**
     * For the range "09:00:00 - 10:30:00", splitting on "-" gives "09:00:00 " and " 10:30:00".
     * Trimming and dropping the last three characters turns them into "09:00" and "10:30", which
     * are joined as "09:00 - 10:30". A time that contains "-" itself would be split into extra
     * parts.
     */
    private fun formatHour(hourRange: String): String {
        val parts = hourRange.split("-")
        return parts.joinToString(" - ") { time ->
            time.trim().dropLast(3) // Rimuove gli ultimi tre caratteri
        }
    }
}
