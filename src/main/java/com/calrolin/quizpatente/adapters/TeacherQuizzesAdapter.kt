/*
 * Binds a list of TeacherQuiz records into item_teacher_quiz rows for a RecyclerView. Each bind
 * picks the card colours and icon from the quiz type, turns the quiz timestamp into an Italian
 * long date, shows the duration with a minutes suffix, and applies either the dyslexia-friendly
 * fonts or the default ones according to the user's setting. A row click is forwarded to the
 * listener registered through setOnItemClickListener, and until one is registered, clicks do
 * nothing.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.school.TeacherQuiz
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import java.text.SimpleDateFormat
import java.util.Locale

class TeacherQuizzesAdapter(
    private val teacherQuizzes: List<TeacherQuiz>,
    private val context: Context
) : RecyclerView.Adapter<TeacherQuizzesAdapter.TeacherQuizzesViewHolder>() {
    interface OnItemClickListener {
        fun onItemClickListener(item: TeacherQuiz)
    }

    private var itemClickListener: OnItemClickListener? = null

    inner class TeacherQuizzesViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val teacherQuiz: RelativeLayout = itemView.findViewById(R.id.teacherQuiz)
        val newLayout: RelativeLayout = itemView.findViewById(R.id.newLayout)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val newLabel: TextView = itemView.findViewById(R.id.newLabel)
        val date: TextView = itemView.findViewById(R.id.date)
        val time: TextView = itemView.findViewById(R.id.time)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TeacherQuizzesViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_teacher_quiz, parent, false)
        return TeacherQuizzesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return teacherQuizzes.size
    }

    override fun onBindViewHolder(
        holder: TeacherQuizzesViewHolder,
        position: Int
    ) {
        val quiz = teacherQuizzes[position]
        // The handler captures this position's quiz, so a recycled holder gets a new handler
        // pointing at its new item on every bind.
        holder.teacherQuiz.setOnClickListener { view: View? ->
            itemClickListener?.onItemClickListener(
                quiz
            )
        }
        // Only type values 2 and 1 restyle the card, badge background and icon; for any other
        // value these three views keep whatever they were inflated with or last bound to.
        if (quiz.type == 2) {
            holder.teacherQuiz.setBackgroundResource(R.drawable.background_light_teal_radius_all_16)
            holder.newLayout.setBackgroundResource(R.drawable.background_dark_green_radius_all_40)
            holder.icon.setImageResource(R.drawable.icon_ministerial)
        } else if (quiz.type == 1) {
            holder.teacherQuiz.setBackgroundResource(R.drawable.background_pale_beige_radius_all_16)
            holder.newLayout.setBackgroundResource(R.drawable.background_dark_yellow_radius_all_40)
            holder.icon.setImageResource(R.drawable.icon_subject)
        }
        holder.title.text = quiz.description
        // The stored timestamp must be ISO-8601 with an offset (XXX accepts forms like +01:00 or
        // Z); any other shape makes parse throw ParseException and aborts the bind. The output is
        // the day number without a leading zero, the full Italian month name, then the year.
        val originalFormat = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            Locale.ITALIAN
        )
        val targetFormat = SimpleDateFormat("d MMMM yyyy", Locale.ITALIAN)
        val date = originalFormat.parse(quiz.date)
        // Kotlin types parse as returning a nullable Date, so a null result leaves the date label
        // empty instead of reaching format.
        val formattedDate: String? = if (date != null) targetFormat.format(date) else null
        holder.date.text = formattedDate
        // duration is required to be non-null, is passed to Helper as seconds, and gets the unit
        // suffix appended here.
        holder.time.text = Helper.formatSecondsToMinutes(
            quiz.duration!!
        ) + " min"
        // The preference is read on every bind, so a changed setting shows up as rows are rebound;
        // only the date uses the regular weight.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.title.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.newLabel.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.date.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.time.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.title.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.newLabel.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.date.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.time.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    /**
     * The field is read at click time, so registering after the list is shown still applies to
     * later clicks, and a second call replaces the first.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
