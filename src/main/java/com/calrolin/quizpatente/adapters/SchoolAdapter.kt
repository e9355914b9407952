/*
 * Lists school search results as item_school rows, either as a plain result list or, when isMap is
 * true, as narrower cards. Each bind loads the logo with Glide, fills name, address and distance,
 * picks dyslexia or standard fonts from UserManager, and sends taps to the listener set through
 * setOnItemClickListener. In list mode, the first bind of each school id logs an analytics view
 * event and marks that id in the host activity's loggedSchoolIds map. As long as the map keeps the
 * id, scrolling and rebinding do not log the event again.
 */
package com.calrolin.quizpatente.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide

class SchoolAdapter(
    private val schoolResearchResponse: ArrayList<SchoolResearchResponse>,
    private val activity: HomeActivity,
    private val isMap: Boolean
) :
    RecyclerView.Adapter<SchoolAdapter.SchoolViewHolder>() {
    private val analyticsManager = AnalyticsManager.getInstance()

    // OnItem
    private lateinit var itemClickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClickListener(school: SchoolResearchResponse)
    }

    /**
     * Must be called before any row is tapped, because the click handler reads this lateinit
     * field.
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_school, parent, false)

        return SchoolViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SchoolViewHolder, position: Int) {
        val currentItem = schoolResearchResponse[position]

        if (!isMap) {
            // Log this school search
            if (!activity.loggedSchoolIds.getOrDefault<Int, Boolean>(currentItem.id, false)) {
                // Only ids that are missing from the map, or mapped to false, get here. Storing
                // true right after the event makes later binds of the same school skip it.
                analyticsManager.logEvent(
                    "school_search__view",
                    mapOf("id" to currentItem.id)
                )
                activity.loggedSchoolIds[currentItem.id] = true
            }
        } else {
            // Gets the screen width
            val screenWidth = activity.resources.displayMetrics.widthPixels
            // This is 4dp converted to pixels and truncated: at density 2.75 it gives 11px.
            val marginInPx = (4 * activity.resources.displayMetrics.density).toInt()

            val layoutParams = holder.schoolLayout.layoutParams as ViewGroup.MarginLayoutParams

            // Cards are 85% of the screen width, so a 1080px screen gives 918px. Only the side
            // margins change; top and bottom keep their current values.
            layoutParams.width = (screenWidth * 0.85).toInt()
            layoutParams.setMargins(
                marginInPx,
                layoutParams.topMargin,
                marginInPx,
                layoutParams.bottomMargin
            )
            holder.schoolLayout.layoutParams = layoutParams

            // Apply ellipsis to schoolName
            holder.schoolName.ellipsize = TextUtils.TruncateAt.END
            // A single line with an end ellipsis stops long names from growing the fixed-width
            // card.
            holder.schoolName.maxLines = 1
        }

        Glide.with(activity).load(currentItem.logo).into(holder.schoolLogo)
        holder.schoolName.text = currentItem.name
        holder.schoolAddress.text =
            currentItem.address.street + " - " + currentItem.address.city

        // A distance of 0 hides the label, and any other value, for example 12, shows as "12 km".
        // VISIBLE is set again on each bind because holders are reused.
        if (currentItem.distance != 0) {
            holder.schoolDistance.text = currentItem.distance.toString() + " km"
            holder.schoolDistance.visibility = View.VISIBLE
        } else holder.schoolDistance.visibility = View.GONE

        // The listener gets the item captured at bind time, so a rebound holder reports its
        // current school.
        holder.schoolLayout.setOnClickListener {
            itemClickListener.onItemClickListener(currentItem)
        }

        // Both branches set all three text views on every bind, so a recycled row never keeps the
        // other mode's typeface.
        if (UserManager.getInstance().isDyslexiaFontEnabled(activity)) {
            holder.schoolName.typeface =
                ResourcesCompat.getFont(activity, R.font.easy_reading_bold)
            holder.schoolAddress.typeface =
                ResourcesCompat.getFont(activity, R.font.easy_reading)
            holder.schoolDistance.typeface =
                ResourcesCompat.getFont(activity, R.font.easy_reading_bold)
        } else {
            holder.schoolName.typeface = ResourcesCompat.getFont(activity, R.font.outfit_bold)
            holder.schoolAddress.typeface =
                ResourcesCompat.getFont(activity, R.font.outfit_regular)
            holder.schoolDistance.typeface = ResourcesCompat.getFont(activity, R.font.outfit_bold)
        }
    }

    override fun getItemCount(): Int {
        return schoolResearchResponse.size
    }

    inner class SchoolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val schoolLayout: RelativeLayout = itemView.findViewById(R.id.schoolLayout)
        val schoolLogo: ImageView = itemView.findViewById(R.id.schoolLogo)
        val schoolName: TextView = itemView.findViewById(R.id.schoolName)
        val schoolAddress: TextView = itemView.findViewById(R.id.schoolAddress)
        val schoolDistance: TextView = itemView.findViewById(R.id.schoolDistance)
    }
}
