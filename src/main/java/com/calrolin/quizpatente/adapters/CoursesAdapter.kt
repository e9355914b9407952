/*
 * Shows either courses or languages as one selectable list, chosen by type: "course" reads the
 * list as Course items and any other string reads it as Language items. When nothing is marked
 * selected, init marks the first entry, and rows then draw from the isSelected flags on the model
 * objects, which this adapter changes directly. A course with a courseId shows a check circle. A
 * course without one shows an arrow and, when selected, a nested CoursesAdapter over its
 * sub-courses that reuses this adapter's listener. selectItem clears the other entries, toggles
 * the tapped one, redraws the whole list and calls the listener only when an item becomes
 * selected.
 */
package com.calrolin.quizpatente.adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.onboarding.Course
import com.calrolin.quizpatente.models.onboarding.Language
import com.calrolin.quizpatente.utils.managers.UserManager

class CoursesAdapter(
    private val list: ArrayList<*>,
    private val context: Context,
    private val type: String
) : RecyclerView.Adapter<CoursesAdapter.CoursesViewHolder>() {

    // Initialize lists and variables
    private lateinit var courses: ArrayList<Course>
    private lateinit var languages: ArrayList<Language>
    /**
     * -1 means no row is selected; otherwise this holds the position stored by selectItem, or 0
     * when init auto-selects the first entry.
     */
    private var selectedPosition = -1
    private var courseSelected: Course? = null
    /**
     * This is cleared at the end of init and also by animateRotation after its first instant
     * rotation.
     */
    private var isFirstLoad = true
    private var arrowRotation = 0f

    init {
        if (type == "course") {
            // Each element is cast one by one in the loop, so an element of the wrong type throws
            // ClassCastException there.
            courses = list as ArrayList<Course>
            // Find the selected course in the list
            for (i in list) {
                // The continue skips unselected items, so courseSelected ends up as the last
                // selected course in the list.
                courseSelected = if ((i as Course).isSelected) i else continue
            }
            // Set the first course as selected if none is selected
            if (courses.isNotEmpty() && isFirstLoad && courseSelected == null && courses[0].courseId == 0) {
                courses[0].isSelected = true
                selectedPosition = 0
            }
        } else {
            languages = list as ArrayList<Language>
            // Find the selected language in the list
            var languageSelected: Language? = null
            for (i in list) {
                languageSelected = if ((i as Language).isSelected) i else continue
            }
            // Set the first language as selected if none is selected
            if (languages.isNotEmpty() && isFirstLoad && languageSelected == null) {
                languages[0].isSelected = true
                selectedPosition = 0
            }
        }
        isFirstLoad = false
    }

    // ViewHolder to hold the views for each item
    inner class CoursesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val courseTitleTextView: TextView = itemView.findViewById(R.id.courseTitleTextView)
        val checkImageView: RelativeLayout = itemView.findViewById(R.id.checkImageView)
        val arrowImageView: ImageView = itemView.findViewById(R.id.arrowImageView)
        val licenseRV: RecyclerView = itemView.findViewById(R.id.licenseRV)
    }

    // Interface for handling item clicks
    interface OnItemClickListener {
        fun onItemClickListener(item: Any, type: String)
    }

    var itemClickListener: OnItemClickListener? = null

    // Setter for the item click listener
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    // Create and return the ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoursesViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_courses, parent, false)
        return CoursesViewHolder(view)
    }

    // Return the number of items in the list
    override fun getItemCount(): Int {
        return list.size
    }

    // Bind the data to the ViewHolder
    override fun onBindViewHolder(holder: CoursesViewHolder, position: Int) {
        if (type == "course") {
            // Only the list that matches type was assigned in init; the other lateinit throws
            // UninitializedPropertyAccessException if it is read.
            val course = courses[position]
            holder.courseTitleTextView.text = course.label.toString()
            //if the course has no sub-courses
            if (course.courseId != null) {
                holder.checkImageView.visibility = View.VISIBLE
                holder.arrowImageView.visibility = View.GONE

                // The click listener is set again on every bind because holders are recycled
                // across positions.
                holder.itemView.setOnClickListener {
                    selectItem(course, position, holder)
                }

                if (course.isSelected) {
                    holder.checkImageView.setBackgroundResource(R.drawable.background_light_blue_circular)
                } else {
                    holder.checkImageView.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
                }
            } else {
                //if the course has sub-courses
                holder.checkImageView.visibility = View.GONE
                holder.arrowImageView.visibility = View.VISIBLE

                holder.itemView.setOnClickListener {
                    selectItem(course, position, holder)
                }

                if (course.isSelected) {
                    animateRotation(holder.arrowImageView, arrowRotation, 0f, 150)
                    // arrowRotation is one field shared by every row and holds the last angle set:
                    // 0° when expanded and 90° when collapsed. Expanding animates from it.
                    arrowRotation = 0f

                    holder.licenseRV.visibility = View.VISIBLE
                    // A new layout manager and adapter are built on each bind of a selected group,
                    // so the nested list redraws from the isSelected flags in the data.
                    holder.licenseRV.layoutManager = LinearLayoutManager(context)

                    // Use a local variable to hold the adapter and avoid overwriting it
                    var innerAdapter: CoursesAdapter? = null
                    val subCourses = course.courses
                    if (subCourses != null) {
                        // The nested adapter gets the same type, so sub-courses go through the
                        // course branch with their own selectedPosition and their own init
                        // auto-selection.
                        innerAdapter = CoursesAdapter(subCourses, context, type)
                    }
                    holder.licenseRV.adapter = innerAdapter

                    // Check if itemClickListener and innerAdapter are not null before setting the listener
                    if (itemClickListener != null && innerAdapter != null) {
                        // The listener is copied at bind time, so a listener set on this adapter
                        // later reaches nested adapters only after their row is rebound.
                        innerAdapter.setOnItemClickListener(itemClickListener!!)
                    }
                } else {
                    // Collapsing animates from the view's current angle, while expanding starts
                    // from the shared arrowRotation value.
                    animateRotation(holder.arrowImageView, holder.arrowImageView.rotation, 90f, 150)
                    arrowRotation = 90f

                    holder.licenseRV.visibility = View.GONE
                }

                // Check if the first item should be selected by default
                if (selectedPosition == -1 && position == 0 && isFirstLoad) {
                    selectItem(course, position, holder)
                }
            }
        }
        //binding languages
        else {
            val language = languages[position]
            holder.courseTitleTextView.text = language.label.toString()
            holder.checkImageView.visibility = View.VISIBLE
            holder.arrowImageView.visibility = View.GONE

            holder.itemView.setOnClickListener {
                selectItem(language, position, holder)
            }

            if (language.isSelected) {
                holder.checkImageView.setBackgroundResource(R.drawable.background_light_blue_circular)
            } else {
                holder.checkImageView.setBackgroundResource(R.drawable.background_transparent_stroke_light_blue_circular)
            }

            // Set the first language as selected and notify the change
            if (selectedPosition == -1 && position == 0 && isFirstLoad) {
                holder.checkImageView.setBackgroundResource(R.drawable.background_light_blue_circular)
                selectItem(language, position, holder)
            }
        }

        //setting the fonts (easy or default)
        if (UserManager.getInstance().isDyslexiaFontEnabled(context)) {
            holder.courseTitleTextView.typeface = ResourcesCompat.getFont(context, R.font.easy_reading_bold)
        } else {
            holder.courseTitleTextView.typeface = ResourcesCompat.getFont(context, R.font.outfit_bold)
        }
    }

    // Animate the rotation of the arrow image
    private fun animateRotation(view: View, startRotation: Float, endRotation: Float, duration: Long) {
        // The first call snaps to the end angle without animation and clears isFirstLoad, so every
        // later call on this adapter animates over the given number of milliseconds.
        if (isFirstLoad) {
            view.rotation = endRotation
            isFirstLoad = false
        } else {
            // ObjectAnimator drives the "rotation" property through View.setRotation, from the
            // start angle to the end angle.
            val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", startRotation, endRotation)
            rotationAnimator.duration = duration
            rotationAnimator.start()
        }
    }

    // Handle item selection/deselection
    private fun selectItem(item: Any, position: Int, holder: CoursesViewHolder) {
        if(type == "course"){
            val course = item as Course

            // For a different row, every flag in the list is cleared, the tapped item is set, the
            // position is stored, all rows are redrawn and the listener is notified.
            if (selectedPosition != position) {
                for (j in courses.indices) {
                    courses[j].isSelected = false
                }
                course.isSelected = true
                // This stores the holder's current position, which can differ from the bound
                // position if items moved since the bind.
                selectedPosition = holder.absoluteAdapterPosition
                // The whole list is refreshed because any other row may have lost its check mark
                // or needs to collapse.
                notifyDataSetChanged()

                itemClickListener?.onItemClickListener(item, type)
            } else {
                // Tapping the selected row again deselects it, leaves nothing selected and sends
                // no callback.
                course.isSelected = false
                selectedPosition = -1
                notifyDataSetChanged()
            }
        } else {
            val language = item as Language

            if (selectedPosition != position) {
                for (j in languages.indices) {
                    languages[j].isSelected = false
                }
                language.isSelected = true
                selectedPosition = holder.absoluteAdapterPosition
                notifyDataSetChanged()

                // The listener receives the Language object itself along with type; deselection
                // below does not call it.
                itemClickListener?.onItemClickListener(item, type)
            } else {
                language.isSelected = false
                selectedPosition = -1
                notifyDataSetChanged()
            }
        }
    }
    }
