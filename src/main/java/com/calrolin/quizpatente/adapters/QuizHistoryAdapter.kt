/*
 * Binds a mutable list of Quiz records to item_quiz_history rows, one row per entry. Each bind
 * fills in the date, the description, a pass or fail label with its colour and the error count. It
 * also wires a row tap to the registered listener with the quiz id, and picks one of two font
 * pairs from the user's dyslexia font setting, which is read again on every bind. The click lambda
 * reads itemClickListener when the tap happens, so a listener set after rows were bound still gets
 * their taps.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.stats.Quiz
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager

class QuizHistoryAdapter(private val quizzes: MutableList<Quiz>, private val context: Context): RecyclerView.Adapter<QuizHistoryAdapter.QuizHistoryViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called; until then the safe call below ignores
     * taps.
     */
    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClickListener(id: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    inner class QuizHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val item: LinearLayout = itemView.findViewById(R.id.item)

        val date: TextView = itemView.findViewById(R.id.date)
        val name: TextView = itemView.findViewById(R.id.name)
        val result: TextView = itemView.findViewById(R.id.result)
        val errors: TextView = itemView.findViewById(R.id.errors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_history, parent, false)
        return QuizHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return quizzes.size
    }

    /**
     * Each branch of the result check writes both text and colour, so a recycled row never keeps
     * the colour of the quiz it showed before.
     */
    override fun onBindViewHolder(holder: QuizHistoryViewHolder, position: Int) {
        val quiz = quizzes[position]

        //Info
        holder.date.text = Helper.convertFromyyyy(quiz.date)
        holder.name.text = quiz.description

        if (quiz.result) {
            holder.result.text = "Promosso"
            holder.result.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.green))
        } else {
            holder.result.text = "Bocciato"
            holder.result.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.red))
        }
        // The count is inserted as it is, so 1 gives "1 errori" and 0 gives "0 errori".
        holder.errors.text = "${quiz.errorsCount} errori"

        // A new listener is set on each bind, so a recycled row reports the id of the quiz it now
        // shows.
        holder.item.setOnClickListener {
            itemClickListener?.onItemClickListener(quiz.id)
        }

        //Font style
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            val bodyFont = ResourcesCompat.getFont(context, R.font.easy_reading)
            val boldFont = ResourcesCompat.getFont(context, R.font.easy_reading_bold)

            holder.errors.typeface = boldFont
            holder.name.typeface = boldFont
            holder.date.typeface = bodyFont
        } else {
            val bodyFont = ResourcesCompat.getFont(context, R.font.outfit_regular)
            val boldFont = ResourcesCompat.getFont(context, R.font.outfit_bold)

            holder.errors.typeface = boldFont
            holder.name.typeface = boldFont
            holder.date.typeface = bodyFont
        }
    }

}
