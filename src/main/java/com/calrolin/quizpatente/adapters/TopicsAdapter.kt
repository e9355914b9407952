/*
 * Lists Topic chapters as item_topics rows showing a cover image, the chapter number, the title
 * and an answered/total progress bar, optionally as a multi-select list. When the adapter is built
 * with isSelection true, unlocked chapters show a checkbox. Tapping a row toggles the topic's
 * selected flag in place on the shared Topic object, redraws that row's checkbox and then notifies
 * the OnItemSelectListener, so the listener sees the updated state. The listener must be
 * registered before the first tap because the field is lateinit.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.quiz.Topic
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class TopicsAdapter(
    private val topics: ArrayList<Topic>,
    private val context: Context,
    private val isSelection: Boolean
) : RecyclerView.Adapter<TopicsAdapter.TopicsViewHolder>() {
    private lateinit var itemSelectListener: OnItemSelectListener

    inner class TopicsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemChapter: RelativeLayout = itemView.findViewById(R.id.item_chapter)
        val completionLayout: LinearLayout = itemView.findViewById(R.id.completionLayout)
        val lockLayout: LinearLayout = itemView.findViewById(R.id.lockLayout)
        val chapterPhoto: ImageView = itemView.findViewById(R.id.chapterPhoto)
        val selectChapter: ImageView = itemView.findViewById(R.id.selectChapter)
        val chapterTitle: TextView = itemView.findViewById(R.id.chapterTitle)
        val chapterSubtitle: TextView = itemView.findViewById(R.id.chapterSubtitle)
        val completionText: TextView = itemView.findViewById(R.id.completionText)
        val completionBar: View = itemView.findViewById(R.id.completionBar)
        val totalBar: LinearLayout = itemView.findViewById(R.id.totalBar)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TopicsViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_topics, parent, false)
        return TopicsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return topics.size
    }

    override fun onBindViewHolder(holder: TopicsViewHolder, position: Int) {
        val topic = topics[position]
        holder.chapterTitle.text = "Capitolo " + topic.chapterNumber
        // The checkbox is hidden for locked topics and outside selection mode, but the row click
        // is wired regardless. The icon is set on every bind so that recycled rows match their
        // model.
        if (isSelection && topic.unlocked == true) holder.selectChapter.visibility = View.VISIBLE else holder.selectChapter.visibility = View.GONE
        if (topic.selected) holder.selectChapter.setImageResource(
            R.drawable.icon_checkbox_fill
        ) else holder.selectChapter.setImageResource(R.drawable.icon_checkbox_empty)
        holder.chapterSubtitle.text = topic.title
        holder.itemChapter.setOnClickListener { view: View? ->
            selection(
                topic,
                holder
            )
        }
        // RoundedCorners(8) clips the loaded image to an 8-pixel corner radius.
        Glide.with(context).load(topic.image)
            .transform(RoundedCorners(8))
            .into(holder.chapterPhoto)
        // The lock block is always hidden and the progress block always shown, whatever the value
        // of unlocked.
        holder.lockLayout.visibility = View.GONE
        holder.completionLayout.visibility = View.VISIBLE
        holder.completionText.text =
            "${topic.answeredQuestions}/${topic.totalQuestions}"
        // The progress is drawn with LinearLayout weights: weightSum is the total and the filled
        // bar's weight is the answered count. For example, 10 answered out of 40 gives the bar
        // 10/40 of the space that is shared out by weight. Both counts must be non-null, or the
        // bind throws.
        holder.totalBar.weightSum = topic.totalQuestions!!.toFloat()
        val newWeight = calculateNewWeight(topic)
        // The params are reassigned after editing because setting layoutParams makes the view
        // request a new layout with the new weight.
        val layoutParams =
            holder.completionBar.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = newWeight
        holder.completionBar.layoutParams = layoutParams
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.chapterSubtitle.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.chapterTitle.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.completionText.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.chapterSubtitle.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.chapterTitle.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.completionText.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    /**
     * This returns the raw answered count, which is meaningful only alongside the weightSum set to
     * totalQuestions in onBindViewHolder.
     */
    private fun calculateNewWeight(item: Topic): Float {
        return item.answeredQuestions!!.toFloat()
    }

    interface OnItemSelectListener {
        fun onItemSelectListener(item: Topic)
    }

    /**
     * Only this holder's checkbox is updated and the adapter is not notified, so no rebind
     * happens; the change in selected persists on the Topic for later binds.
     */
    private fun selection(item: Topic?, holder: TopicsViewHolder) {
        item!!.selected = !item.selected
        if (item.selected) holder.selectChapter.setImageResource(
            R.drawable.icon_checkbox_fill
        ) else holder.selectChapter.setImageResource(R.drawable.icon_checkbox_empty)
        itemSelectListener.onItemSelectListener(item)
    }

    fun setOnItemSelectListener(itemSelectListener: OnItemSelectListener) {
        this.itemSelectListener = itemSelectListener
    }
}
