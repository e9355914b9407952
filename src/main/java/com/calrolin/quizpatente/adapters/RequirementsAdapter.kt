/*
 * Renders contest missions from one of two lists, chosen by isGoal: requirements when it is false
 * and goals when it is true. getItemCount and onBindViewHolder both follow that flag, so the other
 * list is not read. A row shows either a done state (green box, tick icon, title) or an open state
 * (mission number, title, text, image). Requirement rows add an action button whose tap forwards
 * the requirement's action to the registered listener. Goals with the completion_progress action
 * also get a counter and a weighted progress bar, but only when canShowProgress is true.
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
import com.calrolin.quizpatente.models.contest.Goal
import com.calrolin.quizpatente.models.contest.Requirement
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class RequirementsAdapter(private val requirements: ArrayList<Requirement>, private val goals: ArrayList<Goal>, private val context: Context, private val isGoal: Boolean, private val canShowProgress: Boolean): RecyclerView.Adapter<RequirementsAdapter.RequirementsViewHolder>() {

    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClickListener(action: String?)
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    inner class RequirementsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Other
        val missionBox: LinearLayout = itemView.findViewById(R.id.missionBox)
        /**
         * Captures the layout's own background when the holder is created. A recycled row that
         * turned green for a done mission can then get it back when it later shows an open one.
         */
        val defaultMissionBackground = missionBox.background
        val totalBar: LinearLayout = itemView.findViewById(R.id.totalBar)
        val missionText: TextView = itemView.findViewById(R.id.missionText)
        val iconDone: ImageView = itemView.findViewById(R.id.iconDone)
        val requirementTitle: TextView = itemView.findViewById(R.id.requirementTitle)
        val requirementText: TextView = itemView.findViewById(R.id.requirementText)
        val missionProgression: TextView = itemView.findViewById(R.id.missionProgression)
        val requirementImage: ImageView = itemView.findViewById(R.id.requirementImage)

        //Btn
        val btnLayout: RelativeLayout = itemView.findViewById(R.id.btnLayout)
        val btnText: TextView = itemView.findViewById(R.id.btnText)

        //Progress bar
        val completionBar: View = itemView.findViewById(R.id.completionBar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequirementsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_requirement, parent, false)
        return RequirementsViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count follows the same flag as binding, so the position passed to onBindViewHolder
        // always indexes the list that is read there.
        return if (!isGoal) requirements.size else goals.size
    }

    override fun onBindViewHolder(holder: RequirementsViewHolder, position: Int) {
        if (!isGoal) {
            val requirement = requirements[position]

            //Hide elements
            holder.requirementText.visibility = View.GONE
            holder.requirementImage.visibility = View.GONE

            if (requirement.accomplished) { //Done mission
                holder.missionBox.setBackgroundResource(R.drawable.background_green_radius_all_40)
                holder.iconDone.visibility = View.VISIBLE
                holder.missionText.text = "Fatto"
                holder.requirementTitle.text = requirement.title.toString()
                holder.btnLayout.visibility = View.GONE
            } else {
                holder.missionBox.background = holder.defaultMissionBackground
                holder.iconDone.visibility = View.GONE
                // The button is shown first so the subscribe case below can hide it again.
                holder.btnLayout.visibility = View.VISIBLE
                holder.missionText.text = "Missione ${requirement.index}"
                holder.requirementTitle.text = requirement.title.toString()
                holder.requirementText.text = requirement.text.toString()

                //Load image
                Glide.with(context).load(requirement.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(holder.requirementImage)

                // The register action always keeps its button visible. The subscribe action shows
                // its button only after the first mission is done.
                when (requirement.action) {
                    "register" -> {
                        holder.btnText.text = "Registrati all'App Quiz Patente"
                    }
                    "subscribe" -> {
                        // This reads the entry at index 0 whatever the current position is, so the
                        // subscribe button depends on the first stored requirement, not on this
                        // row.
                        if (requirements[0].accomplished) { //Check if the first mission is already done
                            holder.btnLayout.visibility = View.VISIBLE
                            holder.btnText.text = "Iscriviti al concorso"
                        } else {
                            holder.btnLayout.visibility = View.GONE
                        }
                    }
                }

                //On click
                holder.btnLayout.setOnClickListener {
                    itemClickListener?.onItemClickListener(requirement.action)
                }
            }
        } else {
            val goal = goals[position]

            //Hide elements
            holder.btnLayout.visibility = View.GONE

            // An open goal restores the saved background and shows text and image; a done goal
            // hides both and keeps only the title beside the tick.
            if (!goal.accomplished) { //Checking if the player needs to complete the goal
                holder.missionBox.background = holder.defaultMissionBackground
                holder.iconDone.visibility = View.GONE
                holder.requirementText.visibility = View.VISIBLE
                holder.requirementImage.visibility = View.VISIBLE
                holder.missionText.text = "Missione ${goal.index}"
                holder.requirementTitle.text = goal.title.toString()
                holder.requirementText.text = goal.text.toString()

                //Load image
                Glide.with(context).load(goal.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(holder.requirementImage)
            } else {
                holder.missionBox.setBackgroundResource(R.drawable.background_green_radius_all_40)
                holder.iconDone.visibility = View.VISIBLE
                holder.missionText.text = "Fatto"

                holder.requirementTitle.text = goal.title.toString()

                //Hide elements
                holder.requirementText.visibility = View.GONE
                holder.requirementImage.visibility = View.GONE
            }

            //Progression bar
            if (goal.action == "completion_progress" && canShowProgress) {
                holder.totalBar.visibility = View.VISIBLE
                holder.missionProgression.visibility = View.VISIBLE
                holder.missionProgression.text = "${goal.additionalData?.completed}/${goal.additionalData?.target}"

                // The completed count becomes the weight of completionBar. How much of totalBar it
                // fills therefore depends on the weights of the other children in that layout.
                val newWeight = calculateNewWeight(goal)

                //Update the weight of the first filling to the completed count
                val layoutParams = holder.completionBar.layoutParams as LinearLayout.LayoutParams
                layoutParams.weight = newWeight
                holder.completionBar.layoutParams = layoutParams
            }
        }

        //Font style
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            val bodyFont = ResourcesCompat.getFont(context, R.font.easy_reading)
            val boldFont = ResourcesCompat.getFont(context, R.font.easy_reading_bold)

            holder.missionText.typeface = boldFont
            holder.requirementTitle.typeface = boldFont
            holder.requirementText.typeface = bodyFont
            holder.btnText.typeface = boldFont
        } else {
            val bodyFont = ResourcesCompat.getFont(context, R.font.outfit_regular)
            val boldFont = ResourcesCompat.getFont(context, R.font.outfit_bold)

            holder.missionText.typeface = boldFont
            holder.requirementTitle.typeface = boldFont
            holder.requirementText.typeface = bodyFont
            holder.btnText.typeface = boldFont
        }

    }

    /**
     * Returns the completed count as a Float, so 3 completed gives a weight of 3.0. The !!
     * requires additionalData and its completed value to be non-null; otherwise it throws a
     * NullPointerException.
     */
    private fun calculateNewWeight(item: Goal): Float {
        val completed = item.additionalData?.completed?.toFloat()

        return completed!!
    }

}
