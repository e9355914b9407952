/*
 * Shows each Ticket as an item_ticket row with the question's optional image and text, an icon
 * that marks whether the user's true/false answer matched the question's correct answer, and an
 * Italian sentence that repeats the answer or says none was given. Images are loaded with Glide
 * without transformation, fonts follow the user's dyslexia setting read on each bind, and row
 * clicks go to the listener set with setOnItemClickListener.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide

class TicketAdapter(
    private val tickets: ArrayList<Ticket>,
    val context: Context
) : RecyclerView.Adapter<TicketAdapter.TicketViewHolder>() {
    inner class TicketViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val itemTicket: LinearLayout = itemView.findViewById(R.id.item_ticket)
        val ticketPhoto: ImageView = itemView.findViewById(R.id.ticketPhoto)
        val ticketAnswerIcon: ImageView = itemView.findViewById(R.id.ticketAnswerIcon)
        val ticketText: TextView = itemView.findViewById(R.id.ticketText)
        val ticketAnswerText: TextView = itemView.findViewById(R.id.ticketAnswerText)
    }

    /**
     * Because this is lateinit, setOnItemClickListener must run before any row is clicked, since
     * the click handler reads the field directly.
     */
    private lateinit var itemClickListener: OnItemClickListener

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TicketViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_ticket, parent, false)
        return TicketViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tickets.size
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {
        val ticket = tickets[position]
        holder.itemTicket.setOnClickListener { itemClickListener.onItemClickListener(ticket) }
        val question = ticket.question
        // A ticket with no question is handled like one without an image, and the null-safe read
        // below then clears its text label.
        if (question?.image == null) {
            holder.ticketPhoto.visibility = View.GONE
        } else {
            // Recycled holders may have been hidden by a previous item
            holder.ticketPhoto.visibility = View.VISIBLE
            Glide.with(context).load(question.image)
                .dontTransform()
                .into(holder.ticketPhoto)
        }
        holder.ticketText.text = question?.text
        val userAnswer: Boolean? = ticket.userAnswer
        System.out.println(userAnswer)
        // A null answer means unanswered and hides the icon. Otherwise an answer that matches
        // shows icon_like, and a mismatch shows icon_dislike; with no question, correctAnswer
        // reads as null, so any answer shows icon_dislike.
        if (userAnswer != null) {
            holder.ticketAnswerIcon.visibility = View.VISIBLE
            if (userAnswer == question?.correctAnswer) {
                Glide.with(context).load(R.drawable.icon_like)
                    .dontTransform()
                    .into(holder.ticketAnswerIcon)
            } else {
                Glide.with(context).load(R.drawable.icon_dislike)
                    .dontTransform()
                    .into(holder.ticketAnswerIcon)
            }
        } else {
            holder.ticketAnswerIcon.visibility = View.GONE
        }
        // Each of true, false and null maps to its own label, so every bind overwrites the text
        // left by a recycled row.
        if (userAnswer == true) {
            holder.ticketAnswerText.text = "Hai risposto VERO"
        } else if (userAnswer == false) {
            holder.ticketAnswerText.text = "Hai risposto FALSO"
        } else {
            holder.ticketAnswerText.text = "Non hai risposto"
        }
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.ticketText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
            holder.ticketAnswerText.typeface =
                ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.ticketText.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
            holder.ticketAnswerText.typeface =
                ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(item: Ticket)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
