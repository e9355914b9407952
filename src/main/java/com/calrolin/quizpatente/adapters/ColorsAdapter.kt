/*
 * Shows a row of color swatches built from hex strings, tints each swatch and marks one as
 * selected. The selection lives only in selectedIndex. Tapping a swatch that is not selected moves
 * the selection and rebinds the old and new rows. It then passes three values to the registered
 * listener: a lighter background hex, a color name and the tapped index.
 */
package com.calrolin.quizpatente.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R

class ColorsAdapter(
    private val colors: List<String>,
    private val context: Context
) :
    RecyclerView.Adapter<ColorsAdapter.ColorsViewHolder>() {

    /**
     * The starting selection is the second-to-last entry: with 5 colors it is index 3, and with 1
     * or 0 colors it is 0.
     */
    private var selectedIndex = if (colors.size > 1) colors.size - 2 else 0

    interface OnItemClickListener {
        /**
         * The first two values come from the lookup tables in onBindViewHolder, keyed by the
         * tapped swatch's hex string.
         */
        fun onItemClickListener(
            backgroundColor: String,
            colorToAppend: String,
            index:Int
        )
    }

    /**
     * When this is null, taps still move the selection, but nothing is notified.
     */
    var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    inner class ColorsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val color: FrameLayout = itemView.findViewById(R.id.color)
        val selected: RelativeLayout = itemView.findViewById(R.id.selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorsViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_color, parent, false)
        return ColorsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ColorsViewHolder, position: Int) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // entry must be a valid color such as "#RRGGBB".
        val colorInt = Color.parseColor(colors[position])
        val drawable: Drawable = holder.color.background
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        val drawableMutable = drawable.mutate()
        DrawableCompat.setTint(drawableMutable, colorInt)

        holder.selected.visibility =
            if (position == selectedIndex)
                View.VISIBLE
            else
                View.GONE

        holder.color.setOnClickListener {
            // Tapping the swatch that is already selected does nothing and sends no callback.
            if (position != selectedIndex){
                val oldPosSelected = selectedIndex
                selectedIndex = position
                // Both rows are rebound, so the old one hides its marker and the new one shows it.
                notifyItemChanged(oldPosSelected)
                notifyItemChanged(selectedIndex)
                // The match is exact and case-sensitive, so "#F7B639" or any unlisted hex falls to
                // the else branch and gets "#FFCCCC".
                val bgColor = when(colors[position]){
                    "#f7b639" -> {
                        "#FFEECC"
                    }
                    "#2052ff" -> {
                        "#CCE2FF"
                    }
                    "#38c4a0" -> {
                        "#D5F6F0"
                    }
                    "#a4a4a4" -> {
                        "#E6E6E6"
                    }
                    "#3c3c3c" -> {
                        "#CCCCCC"
                    }
                    else -> {
                        "#FFCCCC"
                    }
                }
                // This uses the same keys as the table above; for example, "#2052ff" gives
                // "#CCE2FF" and "blue", and an unmatched hex gives "red".
                val txtColor = when(colors[position]){
                    "#f7b639" -> {
                        "yellow"
                    }
                    "#2052ff" -> {
                        "blue"
                    }
                    "#38c4a0" -> {
                        "green"
                    }
                    "#a4a4a4" -> {
                        "grey"
                    }
                    "#3c3c3c" -> {
                        "black"
                    }
                    else -> {
                        "red"
                    }
                }
                itemClickListener?.let {
                    it.onItemClickListener(
                        bgColor,
                        txtColor,
                        position
                    )
                }
            }
        }

    }
}
