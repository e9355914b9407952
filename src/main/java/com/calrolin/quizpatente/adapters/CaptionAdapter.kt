/*
 * Shows a list of plain strings, one TextView row for each. On every bind the row uses the regular
 * weight of the font family picked by the user's dyslexia-font setting.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.utils.managers.UserManager

class CaptionAdapter(
    private val captions: ArrayList<String>,
    private val context: Context
) : RecyclerView.Adapter<CaptionAdapter.CaptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaptionViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_caption, parent,false)
        return CaptionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return captions.size
    }

    /**
     * The string at this position is shown unchanged.
     */
    override fun onBindViewHolder(holder: CaptionViewHolder, position: Int) {
        val item = captions[position]

        holder.proText.text = item

        //Imposta il typeface specifico
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            // The font is set on each bind rather than once, so a recycled row follows the setting
            // as it is at bind time.
            holder.proText.typeface = ResourcesCompat.getFont(context, R.font.easy_reading)
        } else {
            holder.proText.typeface = ResourcesCompat.getFont(context, R.font.outfit_regular)
        }
    }

    /**
     * Holds the single text view of the row, found once when the holder is created.
     */
    inner class CaptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val proText: TextView = itemView.findViewById(R.id.proText)
    }

}
