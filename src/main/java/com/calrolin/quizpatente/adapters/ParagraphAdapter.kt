/*
 * Shows theory paragraphs as rows with an image, a title, a question count and a status badge, and
 * passes the tapped paragraph to a listener. The badge colour comes from the verified flag. Its
 * text also depends on whether the paragraph has any questions, choosing between read and verify
 * wording. Fonts are picked on each bind from UserManager's easy-reading setting.
 * setOnItemClickListener must be called before any row is tapped, because the click handler reads
 * the lateinit listener.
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
import com.calrolin.quizpatente.models.theory.Paragraph
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class ParagraphAdapter(
    private val subjects: ArrayList<Paragraph>, private val context: Context
) : RecyclerView.Adapter<ParagraphAdapter.SubjectsViewHolder>() {

    /**
     * A lateinit property throws UninitializedPropertyAccessException if it is read before it is
     * assigned, and every row tap reads it.
     */
    private lateinit var itemClickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClickListener(paragraph: Paragraph)
    }

    inner class SubjectsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemSubject: RelativeLayout = itemView.findViewById(R.id.item_subject)
        val verificationLayout: LinearLayout = itemView.findViewById(R.id.verificationLayout)
        val subjectPhoto: ImageView = itemView.findViewById(R.id.subjectPhoto)
        val subjectTitle: TextView = itemView.findViewById(R.id.subjectTitle)
        val subjectSubtitle: TextView = itemView.findViewById(R.id.subjectSubtitle)
        val verificationText: TextView = itemView.findViewById(R.id.verificationText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_subjects, parent, false)
        return SubjectsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return subjects.size
    }

    override fun onBindViewHolder(holder: SubjectsViewHolder, position: Int) {
        val subject = subjects[position]
        // The image is center-cropped first and then rounded. The 8 here is in pixels, not dp.
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(context)
            .load(subject.image)
            .transform(
                MultiTransformation(
                    CenterCrop(), RoundedCorners(8)
                )
            ).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(holder.subjectPhoto)
        holder.itemSubject.setOnClickListener {
            itemClickListener.onItemClickListener(subject)
        }
        holder.subjectTitle.text = subject.title
        // The count is shown as it is, so a paragraph without questions reads "0 Domande".
        holder.subjectSubtitle.text = "${subject.questionsCount} Domande"

        // There are four cases: verified with 0 questions shows the read text, and verified with
        // questions shows the verified text. Unverified (or null) with 0 questions shows the
        // to-read text, and with questions shows the to-verify text.
        if (subject.verified == true) {
            holder.verificationLayout.setBackgroundResource(R.drawable.background_green_radius_all_40)
            if(subject.questionsCount == 0) {
                holder.verificationText.text = context.getString(R.string.theory_subject_read)
            } else {
                holder.verificationText.text = context.getString(R.string.theory_subject_verified)
            }
        } else {
            holder.verificationLayout.setBackgroundResource(R.drawable.background_facebook_blue_radius_all_40)
            if(subject.questionsCount == 0) {
                holder.verificationText.text = context.getString(R.string.theory_subject_to_read)
            } else {
                holder.verificationText.text = context.getString(R.string.theory_subject_to_verify)
            }
        }
        // Title, subtitle and badge text all use the bold face of whichever font family is chosen,
        // and they are reset on every bind because rows are recycled.
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.subjectTitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.subjectSubtitle.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.verificationText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.subjectTitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.subjectSubtitle.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.verificationText.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }

    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }


}
