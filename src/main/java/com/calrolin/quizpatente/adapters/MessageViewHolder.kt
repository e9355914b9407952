/*
 * Shared base holder; bind does nothing here unless a subclass overrides it.
 */
package com.calrolin.quizpatente.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.models.home.Message

open class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(message: Message) {}
}
