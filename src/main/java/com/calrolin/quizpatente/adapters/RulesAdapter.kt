/*
 * Shows contest rules in a RecyclerView, one item_rule row per Rule: onCreateViewHolder inflates
 * the row and looks up its two text views once, and onBindViewHolder fills them from the rule at
 * that position.
 */
package com.calrolin.quizpatente.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.contest.Rule

class RulesAdapter(private val rules: ArrayList<Rule>) :
    RecyclerView.Adapter<RulesAdapter.RulesViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RulesViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_rule, parent, false)

        return RulesViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RulesViewHolder, position: Int) {
        val currentItem = rules[position]

        // The number comes from the rule's own id, not its position in the list, so id 3 with
        // title "Precedenza" reads "3. Precedenza".
        holder.ruleTitle.text = currentItem.id.toString() + ". " + currentItem.title
        holder.ruleDescription.text = currentItem.description.toString()
    }

    override fun getItemCount(): Int {
        return rules.size
    }

    inner class RulesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ruleTitle: TextView = itemView.findViewById(R.id.ruleTitle)
        val ruleDescription: TextView = itemView.findViewById(R.id.ruleDescription)
    }
}
