/*
 * Renders per-chapter quiz statistics as item_stats_chapter cards: wide cards in a horizontal
 * strip when isHorizontal is true, otherwise a vertical list. onBindViewHolder fills the title, an
 * optional photo and the answer counts, then calls setProgressBar to draw a bar of correct and
 * wrong answers. The two methods share startingSize, the chapter's totalQuestions.
 * onBindViewHolder writes it just before the setProgressBar call, so that call must stay after the
 * assignment. A null topics list shows no rows.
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
import com.calrolin.quizpatente.models.stats.Topic
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class StatsChapterAdapter(
    private val topics: List<Topic>?,
    private val context: Context,
    private val isHorizontal: Boolean
) :
    RecyclerView.Adapter<StatsChapterAdapter.StatsChapterViewHolder>() {
    /**
     * Holds the total question count of the topic being bound. It only has meaning between its
     * assignment in onBindViewHolder and the setProgressBar call that reads it.
     */
    private var startingSize = 0

    // OnItem
    private lateinit var itemClickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClickListener(topic: Topic)
    }

    /**
     * Must be called before any chapter card is tapped, because the click handler reads this
     * lateinit field.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsChapterViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_stats_chapter, parent, false)

        return StatsChapterViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StatsChapterViewHolder, position: Int) {
        // currentItem is null only when topics is null, and then getItemCount returns 0, so no
        // bind happens.
        val currentItem = topics?.get(position)

        if (currentItem != null) {
            startingSize = currentItem.totalQuestions

            holder.chapterTitle.text = "Capitolo " + currentItem.chapterNumber
            holder.chapterSubtitle.text = currentItem.title

            val layoutParams = holder.itemView.getLayoutParams() as RecyclerView.LayoutParams
            // Gets the screen width
            val screenWidth = context.resources.displayMetrics.widthPixels
            // These are density-scaled pixels, truncated: with density 3, 4dp is 12px, 8dp is 24px
            // and 16dp is 48px.
            val marginInPx = (4 * context.resources.displayMetrics.density).toInt()
            val marginInPx_left = (8 * context.resources.displayMetrics.density).toInt()
            val marginInPx_bottom = (16 * context.resources.displayMetrics.density).toInt()

            if (isHorizontal) {
                // Only the first card in the strip gets the leading margin from R.dimen.test_size.
                // Every other position clears it, which matters when a first-position holder is
                // recycled.
                if (position == 0) layoutParams.marginStart =
                    context.resources.getDimensionPixelSize(R.dimen.test_size)
                else layoutParams.marginStart = 0
                layoutParams.marginEnd = marginInPx_left

                // Each horizontal card is 90% of the screen width, so 972px on a 1080px screen.
                // setMargins then sets 4dp side margins and keeps top and bottom as they are.
                layoutParams.width = (screenWidth * 0.90).toInt()
                layoutParams.setMargins(
                    marginInPx,
                    layoutParams.topMargin,
                    marginInPx,
                    layoutParams.bottomMargin
                )
                holder.itemView.layoutParams = layoutParams
            } else {
                // Vertical rows keep their width and get a 16dp bottom gap. setMargins passes this
                // new bottom value through unchanged.
                layoutParams.bottomMargin = marginInPx_bottom

                layoutParams.setMargins(
                    marginInPx,
                    layoutParams.topMargin,
                    marginInPx,
                    layoutParams.bottomMargin
                )
                holder.itemView.layoutParams = layoutParams
            }

            holder.itemChapter.setOnClickListener {
                itemClickListener.onItemClickListener(currentItem)
            }

            // The photo view is shown only for a non-blank image and hidden otherwise.
            // DiskCacheStrategy.ALL caches both the downloaded source and the center-cropped
            // result.
            if (currentItem.image != null && !currentItem.image.isBlank()) {
                holder.chapterPhoto.visibility = View.VISIBLE
                Glide.with(context).load(currentItem.image)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.chapterPhoto)
            } else holder.chapterPhoto.visibility = View.GONE
            // Remaining questions are the total minus those answered. For example, 40 total with
            // 25 correct and 5 wrong gives "Corrette 25 | Sbagliate 5 | Da fare 10".
            holder.completionText.text = "Corrette " + currentItem.correctAnswers +
                    " | Sbagliate " + currentItem.wrongAnswers +
                    " | Da fare " + (currentItem.totalQuestions - (currentItem.correctAnswers + currentItem.wrongAnswers))

            setProgressBar(holder, currentItem)

            // Fonts are set again on every bind for all three text views, so recycled cards follow
            // the current dyslexia setting.
            if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
                holder.chapterTitle.typeface = ResourcesCompat.getFont(
                    context,
                    R.font.easy_reading_bold
                )
                holder.chapterSubtitle.typeface = ResourcesCompat.getFont(
                    context,
                    R.font.easy_reading_bold
                )
                holder.completionText.typeface = ResourcesCompat.getFont(
                    context,
                    R.font.easy_reading
                )
            } else {
                holder.chapterTitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
                holder.chapterSubtitle.typeface = ResourcesCompat.getFont(
                    context,
                    R.font.outfit_bold
                )
                holder.completionText.typeface = ResourcesCompat.getFont(
                    context,
                    R.font.outfit_regular
                )
            }
        }
    }

    /**
     * Sizes the green and red segments with layout weights against a weightSum equal to the
     * chapter's total, so unanswered questions stay as empty space at the end of the bar. The
     * branches differ in which background, and so which rounded corners, each segment gets.
     */
    private fun setProgressBar(holder: StatsChapterViewHolder, item: Topic) {
        holder.answerProgressBar.weightSum = startingSize.toFloat()

        // Clear the green segment first; the branches below set it again when needed.
        val correctParams =
            holder.progressBarCorrect.getLayoutParams() as LinearLayout.LayoutParams
        // Without this step, a recycled row that takes a red-only branch would still show the
        // previous chapter's green weight.
        correctParams.weight = 0f
        holder.progressBarCorrect.layoutParams = correctParams

        // No correct answers and not all wrong: only red is drawn, with the left-rounded
        // background. For example, 0 correct and 6 wrong out of 40 fills 6/40 of the bar.
        if (item.correctAnswers == 0 && item.wrongAnswers < startingSize) {
            holder.progressBarWrong.setBackgroundResource(R.drawable.background_red_radius_left_8)

            // Cast to LinearLayout.LayoutParams
            val layoutParams =
                holder.progressBarWrong.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.weight = item.wrongAnswers.toFloat()
            holder.progressBarWrong.layoutParams = layoutParams
        } else if (item.correctAnswers == 0 && item.wrongAnswers >= startingSize) {
            // All wrong: red gets the all-corners background and is weighted by the total, filling
            // the whole bar.
            holder.progressBarWrong.setBackgroundResource(R.drawable.background_red_radius_all_8)

            // Cast to LinearLayout.LayoutParams
            val layoutParams =
                holder.progressBarWrong.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.weight = item.totalQuestions.toFloat()
            holder.progressBarWrong.layoutParams = layoutParams
        } else if (item.correctAnswers >= startingSize) {
            // All correct: green gets the all-corners background, weighted by the correct count.
            holder.progressBarCorrect.setBackgroundResource(R.drawable.background_green_radius_all_8)

            // Cast to LinearLayout.LayoutParams
            val layoutParams =
                holder.progressBarCorrect.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.weight = item.correctAnswers.toFloat()
            holder.progressBarCorrect.layoutParams = layoutParams
        } else if (item.correctAnswers + item.wrongAnswers < startingSize) {
            // Partly answered: green takes the left-rounded background and red a square one. For
            // example, 25 correct and 5 wrong out of 40 leave 10/40 empty on the right.
            holder.progressBarCorrect.setBackgroundResource(R.drawable.background_green_radius_left_8)

            // Cast to LinearLayout.LayoutParams
            val layoutParams1 =
                holder.progressBarCorrect.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams1.weight = item.correctAnswers.toFloat()
            holder.progressBarCorrect.layoutParams = layoutParams1

            holder.progressBarWrong.setBackgroundResource(R.drawable.background_red)

            // Cast to LinearLayout.LayoutParams
            val layoutParams2 =
                holder.progressBarWrong.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams2.weight = item.wrongAnswers.toFloat()
            holder.progressBarWrong.layoutParams = layoutParams2
        } else if (item.correctAnswers + item.wrongAnswers == startingSize) {
            // Fully answered with a mix: green takes the left-rounded background and red the
            // right-rounded one, so together they fill the bar exactly.
            holder.progressBarCorrect.setBackgroundResource(R.drawable.background_green_radius_left_8)

            // Cast to LinearLayout.LayoutParams
            val layoutParams1 =
                holder.progressBarCorrect.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams1.weight = item.correctAnswers.toFloat()
            holder.progressBarCorrect.layoutParams = layoutParams1

            holder.progressBarWrong.setBackgroundResource(R.drawable.background_red_radius_right_8)

            // Cast to LinearLayout.LayoutParams
            val layoutParams2 =
                holder.progressBarWrong.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams2.weight = item.wrongAnswers.toFloat()
            holder.progressBarWrong.layoutParams = layoutParams2
        }
    }

    override fun getItemCount(): Int {
        // A null topics list counts as empty.
        return topics?.size ?: 0
    }

    inner class StatsChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemChapter: RelativeLayout = itemView.findViewById(R.id.item_chapter)
        val chapterPhoto: ImageView = itemView.findViewById(R.id.chapterPhoto)
        val chapterTitle: TextView = itemView.findViewById(R.id.chapterTitle)
        val chapterSubtitle: TextView = itemView.findViewById(R.id.chapterSubtitle)
        val completionText: TextView = itemView.findViewById(R.id.completionText)
        val answerProgressBar: LinearLayout = itemView.findViewById(R.id.answerProgressBar)
        val progressBarCorrect: View = itemView.findViewById(R.id.progressBarCorrect)
        val progressBarWrong: View = itemView.findViewById(R.id.progressBarWrong)
    }
}
