/*
 * Draws one circle per question number for a quiz index. Each circle's colour comes from the
 * question at the same position. In ministerial exams an extra last row is added that calls
 * buttonClickListener when tapped. getItemCount, getItemViewType and onCreateViewHolder together
 * decide whether that last row is a verify button or an ordinary circle.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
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

/**
 * indexListString and questionsList are read at the same positions, so questionsList must have at
 * least as many entries as indexListString, in the same order.
 */
class IndexAdapter(indexListString: List<Int>, questionsList: ArrayList<Question>, private val ctx: Context, private val isMinisterialExam: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_ITEM = 0
    private val TYPE_VERIFY = 1

    private val questions = questionsList
    private val indices = indexListString

    interface OnButtonClickListener {
        fun onButtonClickListener()
    }
    var buttonClickListener: OnButtonClickListener? = null

    interface OnItemClickListener {
        fun onItemClickListener()
    }
    var itemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        buttonClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is marked TYPE_VERIFY whenever the list is non-empty, even outside
        // ministerial exams, so onCreateViewHolder also checks the exam mode.
        return if (position == itemCount - 1 && indices.isNotEmpty()) {
            TYPE_VERIFY
        } else {
            TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Outside ministerial exams a TYPE_VERIFY row still gets an IndexViewHolder, so the last
        // question keeps its normal circle.
        return if (viewType == TYPE_VERIFY && isMinisterialExam) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_verify, parent, false)
            VerifyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_index, parent, false)
            IndexViewHolder(view)
        }
    }

    /**
     * With indices [1, 2, 3], a ministerial exam shows 4 rows, with position 3 as the verify
     * button. Otherwise it shows 3 rows. An empty list shows none in either mode.
     */
    override fun getItemCount(): Int {
        return if (isMinisterialExam) {
            if(indices.isEmpty()) {
                0
            } else {
                indices.size + 1
            }
        } else {
            indices.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IndexViewHolder) {
            // Limits the position to the last valid entry in indices, so reading indices and
            // questions cannot go past their ends.
            val index = if (position >= indices.size) indices.size - 1 else position
            val element = indices[index]
            holder.indexText.text = element.toString()
            if (questions[index].isAnswered) {
                // Answered ministerial questions show one neutral colour, so the result is not
                // revealed. Practice quizzes show green when the answer matches correctAnswer and
                // red otherwise.
                if(isMinisterialExam) {
                    holder.indexLayout.setBackgroundResource(R.drawable.background_light_blue_circular)
                } else {
                    if (questions[index].correctAnswer == questions[index].answer) {
                        holder.indexLayout.setBackgroundResource(R.drawable.background_green_circular)
                    } else {
                        holder.indexLayout.setBackgroundResource(R.drawable.background_red_circular)
                    }
                }
            } else {
                // Unanswered questions are grey in both modes.
                holder.indexLayout.setBackgroundResource(R.drawable.background_light_grey_circular)
            }

            //Set the font
            if (UserManager.getInstance().isDyslexiaFontEnabled(ctx)) {
                holder.indexText.typeface = ResourcesCompat.getFont(ctx, R.font.easy_reading_bold)
            } else {
                holder.indexText.typeface = ResourcesCompat.getFont(ctx, R.font.fellix_bold)
            }
        }
    }

    inner class IndexViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val indexLayout: RelativeLayout = itemView.findViewById(R.id.indexLayout)
        val indexText: TextView = itemView.findViewById(R.id.indexText)
    }

    /**
     * Has no views of its own; tapping the whole row calls the button listener if one is set.
     */
    inner class VerifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                buttonClickListener?.onButtonClickListener()
            }
        }
    }
}
