/*
 * Shows a chat where each message uses one of two row layouts. Messages whose sender id equals
 * userUid use the "mine" layout with the user's photo, and all others use the "other" layout with
 * the school photo. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout, and each holder's bind fills in the text, font and circular avatar.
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
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * These values only need to be distinct; onCreateViewHolder treats any value other than
 * VIEW_TYPE_MY_MESSAGE as another sender's message.
 */
private const val VIEW_TYPE_MY_MESSAGE = 1
private const val VIEW_TYPE_OTHER_MESSAGE = 2

class MessageAdapter(private val messages: ArrayList<Message>, val context: Context, private val userUid: Long, private val userImage: String, private val schoolImage: String? = null) : RecyclerView.Adapter<MessageViewHolder>() {

    inner class MyMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {
        private val messageText: TextView = itemView.findViewById(R.id.txtMyMessage)
        private val messageUserPhoto: ImageView = itemView.findViewById(R.id.messageUserPhoto)

        /**
         * Every message from the user shows the same userImage, because the photo comes from the
         * adapter and not from the message.
         */
        override fun bind(message: Message) {
            messageText.text = message.text

            context.getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
            if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
                messageText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            } else {
                messageText.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            }

            // circleCrop comes after dontTransform, so the round crop is the only transformation
            // left on the request.
            Glide.with(context)
                .load(userImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform() // Per evitare il ridimensionamento dell'immagine
                .circleCrop() // Per ritagliare l'immagine in formato circolare
                .into(messageUserPhoto)
        }
    }

    inner class OtherMessageViewHolder(view: View) : MessageViewHolder(view) {
        private val messageText: TextView = itemView.findViewById(R.id.txtOtherMessage)
        private val messageSchoolPhoto: ImageView = itemView.findViewById(R.id.messageSchoolPhoto)


        override fun bind(message: Message) {
            messageText.text = message.text

            if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
                messageText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
            } else {
                messageText.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
            }

            // Loads schoolImage, which defaults to null when the adapter is built without it.
            Glide.with(context)
                .load(schoolImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform() // Per evitare il ridimensionamento dell'immagine
                .circleCrop() // Per ritagliare l'immagine in formato circolare
                .into(messageSchoolPhoto)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            VIEW_TYPE_MY_MESSAGE -> {
                // Inflates from the adapter's context rather than parent.context.
                val view = LayoutInflater.from(context).inflate(R.layout.message_mine, parent, false)
                MyMessageViewHolder(view)
            }
            else -> {
                val view =  LayoutInflater.from(context).inflate(R.layout.message_other, parent, false)
                OtherMessageViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        // A message with a null sender gives a null id, which never equals userUid, so it is shown
        // as another sender's message.
        return if (message.sender?.id == userUid) {
            VIEW_TYPE_MY_MESSAGE
        } else {
            VIEW_TYPE_OTHER_MESSAGE
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

}
