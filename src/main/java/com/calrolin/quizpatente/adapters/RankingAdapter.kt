/*
 * Shows a leaderboard in which each Score becomes an item_ranking row with a round-cropped photo,
 * rank, full name, km total and vehicle image. Glide loads both images on every bind. The photo
 * URL goes through loadImageWithGlide, which turns a leading http scheme into https before
 * loading. The user's dyslexia font setting, checked on each bind, chooses between two font pairs
 * for the rank, name and km texts.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.quiz.Score
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide

class RankingAdapter(private val scores: ArrayList<Score>, private val context: Context): RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {
    inner class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo: ImageView = itemView.findViewById(R.id.photo)
        val rankPosition: TextView = itemView.findViewById(R.id.rankPosition)
        val name: TextView = itemView.findViewById(R.id.name)
        val km: TextView = itemView.findViewById(R.id.km)
        val vehicle: ImageView = itemView.findViewById(R.id.vehicle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false)
        return RankingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return scores.size
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val score = scores[position]

        // The photo URL must be non-null here, because loadImageWithGlide takes a non-nullable
        // String.
        loadImageWithGlide(context, holder.photo, score.image)
        // The rank shown comes from the Score itself, not from the adapter position, so it shows
        // whatever position the Score holds.
        holder.rankPosition.text = score.position.toString()
        // Name and surname are joined with a single space.
        holder.name.text = "${score.name} ${score.surname}"
        holder.km.text = "${score.km} km"
        // The vehicle image loads only when both vehicle and its image are non-null. Otherwise the
        // ImageView is cleared on this bind.
        Glide.with(context).load(score.vehicle?.image).into(holder.vehicle)

        //Font style
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            val bodyFont = ResourcesCompat.getFont(context, R.font.easy_reading)
            val boldFont = ResourcesCompat.getFont(context, R.font.easy_reading_bold)

            // Only the rank takes the bold font; name and km share the body font in both modes.
            holder.rankPosition.typeface = boldFont
            holder.name.typeface = bodyFont
            holder.km.typeface = bodyFont
        } else {
            val bodyFont = ResourcesCompat.getFont(context, R.font.outfit_regular)
            val boldFont = ResourcesCompat.getFont(context, R.font.fellix_bold)

            holder.rankPosition.typeface = boldFont
            holder.name.typeface = bodyFont
            holder.km.typeface = bodyFont
        }
    }

    private fun loadImageWithGlide(context: Context, imageView: ImageView, imageUrl: String) {
        val secureImageUrl = if (imageUrl.startsWith("http://")) {
            imageUrl.replaceFirst("http://", "https://") // Convert HTTP to HTTPS
        } else {
            imageUrl
        }

        Glide.with(context)
            .load(secureImageUrl)
            .circleCrop()
            .into(imageView)
    }
}
