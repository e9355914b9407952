/*
 * Shows theory chapters as rows with a thumbnail, a chapter number and a description. A locked
 * chapter shows a badge with the km needed to unlock it; an unlocked one shows a bar of verified
 * paragraphs. With isSelection true, unlocked chapters show a checkbox, and a tap toggles
 * Chapter.selected in place and reports the chapter to the select listener. Every other tap goes
 * to the click listener. The bar is drawn with LinearLayout weights: verified paragraphs set the
 * child's weight, and total paragraphs set the parent's weightSum.
 */
package com.calrolin.quizpatente.adapters

import android.annotation.SuppressLint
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
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * isSelection is fixed at construction; when it is false, no checkbox is shown and every tap goes
 * to itemClickListener.
 */
class ChaptersAdapter(
    private val chapters: ArrayList<Chapter>,
    private val context: Context,
    private val isSelection: Boolean
) : RecyclerView.Adapter<ChaptersAdapter.ChaptersViewHolder>() {

    /**
     * Both listeners are lateinit. A tap that reaches a listener that was never set throws, so set
     * whichever listener the current mode can reach before rows are tapped.
     */
    private lateinit var itemClickListener: OnItemClickListener
    private lateinit var itemSelectListener: OnItemSelectListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChaptersViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_chapters, parent,false)
        return ChaptersViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return chapters.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ChaptersViewHolder, position: Int) {
        val item = chapters[position]

        holder.chapterTitle.text = "Capitolo ${item.chapterNumber}"

        // unlocked is nullable and only an explicit true counts here, so rows with null or false
        // get no checkbox.
        if (isSelection && item.unlocked == true) {
            holder.selectChapter.visibility = View.VISIBLE
            holder.selectChapter.setImageResource(
                if (item.selected) R.drawable.icon_checkbox_fill else R.drawable.icon_checkbox_empty
            )
        } else {
            holder.selectChapter.visibility = View.GONE
        }
        holder.chapterSubtitle.text = item.description
        holder.itemChapter.setOnClickListener {
            // Uses the same condition as the checkbox, so in selection mode a chapter that is not
            // unlocked still goes to itemClickListener.
            if (isSelection && item.unlocked == true) {
                selection(item, holder)
            } else {
                itemClickListener.onItemClickListener(item)
            }
        }
        // RoundedCorners takes its radius in pixels, so the rounding is 8 px whatever the screen
        // density.
        Glide.with(context)
            .load(item.thumbImage)
            .transform(RoundedCorners(8))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.chapterPhoto)

        // Runs on every bind, so a recycled row always shows the lock or the progress of its
        // current chapter.
        setUnlockLayout(item, holder)

        //Imposta il typeface specifico
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            // Title, subtitle and lock text use the bold weight; the completion count uses the
            // regular weight of the same family.
            holder.chapterTitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.chapterSubtitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.completionText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            holder.lockText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.chapterTitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.chapterSubtitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.completionText.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            holder.lockText.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    /**
     * Flips the flag on the model itself, so the choice survives rebinding. It then updates only
     * this row's icon instead of notifying the adapter, and passes the already toggled chapter to
     * the listener.
     */
    private fun selection(item: Chapter, holder: ChaptersViewHolder) {
        item.selected = !item.selected
        if (item.selected) {
            holder.selectChapter.setImageResource(R.drawable.icon_checkbox_fill)
        } else {
            holder.selectChapter.setImageResource(R.drawable.icon_checkbox_empty)
        }
        itemSelectListener.onItemSelectListener(item)
    }

    private fun setUnlockLayout(item: Chapter, holder: ChaptersViewHolder) {
        // Only an explicit false shows the lock. A null unlocked falls through to the progress
        // branch, while onBindViewHolder still hides the checkbox for it.
        if (item.unlocked == false) {
            holder.lockLayout.visibility = View.VISIBLE
            holder.completionLayout.visibility = View.GONE
            // kmToUnlock!! throws when a locked chapter has no value; the text is Helper's
            // formatted number followed by " km".
            holder.lockText.text = "${Helper.formatNumberWithDots(item.kmToUnlock!!)} km"
        } else {
            holder.lockLayout.visibility = View.GONE
            holder.completionLayout.visibility = View.VISIBLE
            holder.completionText.text = "${item.verifiedParagraphs}/${item.totalParagraphs}"
            // Example: 3 verified of 10 total gives weightSum 10 and a completionBar weight of 3,
            // so the bar fills 3/10 of totalBar. Both counts must be non-null here or !! throws.
            holder.totalBar.weightSum = item.totalParagraphs!!.toFloat()
            val newWeight = calculateNewWeight(item)
            val layoutParams = holder.completionBar.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = newWeight
            // The params are assigned back because setLayoutParams makes the view request a new
            // layout, so the changed weight takes effect.
            holder.completionBar.layoutParams = layoutParams
        }
    }

    /**
     * The weight is the raw verified count; it becomes a fraction only through the weightSum set
     * on totalBar.
     */
    private fun calculateNewWeight(item: Chapter): Float {
        //Il peso di completionBar corrisponde ai paragrafi verificati
        return item.verifiedParagraphs!!.toFloat()
    }

    /**
     * Looks up each child view once per holder; completionBar is a plain View whose width comes
     * only from its layout weight.
     */
    inner class ChaptersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
        val lockText: TextView = itemView.findViewById(R.id.lockText)
    }

    /**
     * Needed before any row can reach itemClickListener, which is every tap outside selection mode
     * and taps on chapters that are not unlocked.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * Receives the chapter after its selected flag has already been flipped.
     */
    interface OnItemSelectListener {
        fun onItemSelectListener(chapter: Chapter)
    }

    /**
     * Needed in selection mode before an unlocked chapter is tapped.
     */
    fun setOnItemSelectListener(onItemSelectListener: OnItemSelectListener) {
        this.itemSelectListener = onItemSelectListener
    }

    /**
     * Receives taps on chapters that are not toggled by selection.
     */
    interface OnItemClickListener {
        fun onItemClickListener(chapter: Chapter)
    }
}
