/*
 * Draws a fixed number of page indicators and marks only the one at selectedItem as selected, so
 * the layout can style that one differently.
 */
package com.calrolin.quizpatente.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R

class IndicatorsAdapter(private val itemCount: Int) : RecyclerView.Adapter<IndicatorsAdapter.IndicatorViewHolder>() {
    /**
     * Changing this value affects only rows bound afterwards; rows already shown keep their state
     * until they are bound again.
     */
    var selectedItem = 0
    inner class IndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_tab_layout, parent, false)
        return IndicatorViewHolder(view)
    }

    override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
        holder.itemView.isSelected = position == selectedItem
    }

    override fun getItemCount(): Int {
        return itemCount
    }
}
