/*
 * Shows a list of quiz questions with their answers, one row per QuizDetailAnswer: an optional
 * image, the question text, and an icon and label for the user's true/false answer. The row at
 * position 1 has its own view type. For users who are not pro, that row gets a banner ad through
 * AdManager in its ad views. Tapping a row sends the question id and the user's answer to the
 * listener given to setOnItemClickListener. The font family on each row follows the dyslexia-font
 * setting read from UserManager.
 */
package com.calrolin.quizpatente.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.quiz.QuizDetailAnswer
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * isPro is fixed for the life of the adapter; when it is true, no banner is ever requested from
 * AdManager.
 */
class AnswerAdapter(
    private val quizDetailAnswer: ArrayList<QuizDetailAnswer>,
    private val context: Context,
    private val activity: Activity,
    private val isPro: Boolean
) : RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder>() {

    /**
     * Must be assigned through setOnItemClickListener before any row is tapped, because the click
     * handler reads it directly and lateinit throws when it is unset.
     */
    private lateinit var itemClickListener: OnItemClickListener

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_AD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent,false)
        val holder = AnswerViewHolder(itemView)
        // Only holders of TYPE_AD request a banner here, and only for non-pro users;
        // getItemViewType gives that type to position 1 alone.
        if (viewType == TYPE_AD && !isPro) {
            AdManager().showBannerAd(activity, holder.adContainer, holder.adLayout, holder.adShimmer, "adaptive")
        }
        return AnswerViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return quizDetailAnswer.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        val item = quizDetailAnswer[position]

        // Position 1 is the only row whose ad views are shown. The other rows leave adLayout in
        // the state the inflated layout gives it.
        if (position == 1) {
            if (!isPro) {
                AdManager().showBannerAd(
                    activity,
                    holder.adContainer,
                    holder.adLayout,
                    holder.adShimmer,
                    "adaptive"
                )
                holder.adLayout.visibility = View.VISIBLE
            }
        }

        //Imposta immagine della domanda e il suo contenuto testuale
        if (item.image != null) {
            holder.answerPhoto.visibility = View.VISIBLE
            // Glide caches on disk with DiskCacheStrategy.ALL, and dontTransform stops Glide from
            // applying its default transformation to the image.
            Glide.with(context)
                .load(item.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(holder.answerPhoto)
        } else {
            // When there is no image, the view is hidden, so the row collapses to its text.
            holder.answerPhoto.visibility = View.GONE
        }
        holder.answerBody.text = item.text

        //Imposta l'icona della risposta
        if (item.userAnswer == null) {
            // A null userAnswer means the question was left unanswered.
            holder.answerIcon.setImageResource(R.drawable.icon_not_answered)
        } else {
            // Example: userAnswer true with correctAnswer false gives the dislike icon; true with
            // true gives the like icon.
            if (item.userAnswer == item.correctAnswer) {
                holder.answerIcon.setImageResource(R.drawable.icon_like)
            } else {
                holder.answerIcon.setImageResource(R.drawable.icon_dislike)
            }
        }

        // The label states only what the user chose; whether it was right is shown by the icon.
        when (item.userAnswer) {
            true -> holder.answerText.text = "Hai risposto VERO"
            false -> holder.answerText.text = "Hai risposto FALSO"
            else -> holder.answerText.text = "Non hai risposto"
        }

        holder.arrow.visibility = View.VISIBLE
        holder.itemAnswer.setOnClickListener {
            // questionId!! throws if the item has no id. userAnswer is passed as it is, so
            // unanswered questions reach the listener with null.
            itemClickListener.onItemClickListener(item.questionId!!, item.userAnswer)
        }

        //Imposta il typeface specifico
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            // Fonts are set on every bind, so a recycled row takes on the current setting.
            holder.answerText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.answerBody.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.answerText.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.answerBody.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not search the layout again.
     */
    inner class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemAnswer: RelativeLayout = itemView.findViewById(R.id.itemAnswer)
        val answerPhoto: ImageView = itemView.findViewById(R.id.answerPhoto)
        val answerIcon: ImageView = itemView.findViewById(R.id.answerIcon)
        val arrow: ImageView = itemView.findViewById(R.id.arrow)
        val answerBody: TextView = itemView.findViewById(R.id.answerBody)
        val answerText: TextView = itemView.findViewById(R.id.answerText)
        val adLayout: FrameLayout = itemView.findViewById(R.id.adLayout)
        val adShimmer: ShimmerFrameLayout = itemView.findViewById(R.id.adShimmer)
        val adContainer: FrameLayout = itemView.findViewById(R.id.adContainer)
    }

    interface OnItemClickListener {
        fun onItemClickListener(idQuestion: Int, userAnswer: Boolean?)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    /**
     * RecyclerView pools holders by view type, so the holder that carries the ad at position 1 is
     * never rebound to an ordinary answer row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 1) {
            TYPE_AD  // Mostra l'annuncio nella seconda posizione
        } else {
            TYPE_NORMAL
        }
    }

}
