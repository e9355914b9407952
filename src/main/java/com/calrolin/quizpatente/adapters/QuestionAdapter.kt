/*
 * Lists answered questions, each with its text and a badge showing whether the stored answer is
 * true or false. The badge and the fonts are set again on every bind. Tapping a row sends the
 * question id to a listener, which must be registered through setOnItemClickListener before the
 * first tap.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.utils.managers.UserManager

class QuestionAdapter(private val questions: ArrayList<Question>, private val context: Context) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    /**
     * lateinit: tapping a question with a non-null id before a listener is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemClickListener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_questions, parent, false)
        return QuestionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]

        // A question with a null id ignores taps, so the listener only ever receives real ids.
        holder.itemQuestion.setOnClickListener { question.id?.let { id -> itemClickListener.onItemClickListener(id) } }

        // Anything other than true, including null, takes the red "F" badge; both branches set
        // background and text because holders are reused.
        if (question.correctAnswer == true) {
            holder.answerLayout.setBackgroundResource(R.drawable.background_green_radius_all_10)
            holder.answer.text = "V"
        } else {
            holder.answerLayout.setBackgroundResource(R.drawable.background_red_radius_all_10)
            holder.answer.text = "F"
        }

        holder.question.text = question.text

        context.getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
        // The font choice comes from UserManager's dyslexia setting, read again on each bind: the
        // bold face goes to the V/F badge and the regular face to the question text.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            val easyReadingBold: Typeface? = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.answer.typeface = easyReadingBold
            val easyReading: Typeface? = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.question.typeface = easyReading
        } else {
            val outfitBold: Typeface? = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.answer.typeface = outfitBold
            val outfitRegular: Typeface? = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.question.typeface = outfitRegular
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(idQuestion: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    inner class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemQuestion: RelativeLayout = itemView.findViewById(R.id.item_question)
        val answerLayout: RelativeLayout = itemView.findViewById(R.id.answerLayout)
        val answer: TextView = itemView.findViewById(R.id.answer)
        val question: TextView = itemView.findViewById(R.id.question)
    }
}
