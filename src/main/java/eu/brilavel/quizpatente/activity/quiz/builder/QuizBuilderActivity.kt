/*
 * Lets the user pick what to quiz on: a RecyclerView shows a header row with the ministeriale and
 * errori entries, then one row per chapter from SqlChapter.list(). Tapping a chapter row flips its
 * flag in chaptersSelected, which runs parallel to chapters by index. applySelectedStateToChapter
 * then restyles the row and shows the start button, with a green navigation bar, while any flag is
 * set. The start button turns the selected chapters' ids into a SQL list and launches the chapter
 * quiz. Every launch path finishes this activity.
 */
package eu.brilavel.quizpatente.activity.quiz.builder

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizByChaptersActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizErroriActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizMinActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.toSqlList
import eu.brilavel.quizpatente.extensions.toViewVisibility
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.sql.SqlChapter
import eu.brilavel.quizpatente.models.sql.displayChapterImage
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.AllClickableLinearLayout
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter

class QuizBuilderActivity : CommonParentActivity() {
    /**
     * Loaded when the activity object is constructed, before onCreate runs; this array order fixes
     * the index that chaptersSelected uses.
     */
    val chapters = SqlChapter.list().toTypedArray()
    /**
     * Starts all false and has one flag per chapter; only the row click listener writes to it.
     */
    val chaptersSelected = Array<Boolean>(chapters.size) { false }

    // BEGIN lifecycle

    override protected fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.statusBarColorInt(Colors.blue)
        this.navigationBarColorInt(Colors.blue)

        this.setContentView(R.layout.activity_quizbuilder)

        // Images are shown only for the courses "AB" and "AM". Because let is called without a
        // safe call, a null DbManager.instance or quizParams still reaches the lambda and gives
        // false.
        val chaptersHaveImage = DbManager.instance?.quizParams?.course.let { it == "AB" || it == "AM" }

        // Runs both when a row is bound, to restore its state, and after a tap. The result depends
        // only on the flags, so calling it again for the same flag changes nothing.
        val applySelectedStateToChapter = { vParent: View, selected: Boolean ->
            vParent.alpha = if (selected) 1f else 0.5f
            val cbSelection = vParent.findViewById<AppCompatCheckBox>(R.id.li_quizbuilder_chapter_checkbox)

            cbSelection.visibility = selected.toViewVisibility

            // If none is selected, hide the button
            (vParent.activity as? QuizBuilderActivity)?.apply {
                // The tapped flag is already stored, so any() sees the new state. Deselecting the
                // last chosen chapter hides the button, while selecting a chapter always shows it.
                if (!selected && !chaptersSelected.any { it }) {
                    findViewById<ComfortaaButton>(R.id.quizbuilder_button_start)?.apply {
                        visibility = false.toViewVisibility
                    }

                    this.navigationBarColorInt(Colors.blue)
                } else {
                    findViewById<ComfortaaButton>(R.id.quizbuilder_button_start)?.apply {
                        visibility = true.toViewVisibility
                    }
                    this.navigationBarColorInt(Colors.btnGreen)
                }
            }
        }

        // Start button
        findViewById<ComfortaaButton>(R.id.quizbuilder_button_start).apply {
            this.setOnClickListener {
                (it.activity as? QuizBuilderActivity)?.apply {
                    this.asCPA()?.analyticsEvent("quizStart")

                    // Keeps the chapters whose parallel flag is true. With ids 4, 7, 9 and flags
                    // false, true, true, the strings "7" and "9" go to toSqlList.
                    val includedChapters = chapters.asSequence().filterIndexed { index, _ -> chaptersSelected[index] }.toSqlList { it.id.toString() }

                    // Finishing takes this screen off the back stack, so leaving the quiz does not
                    // return here.
                    this.startQuizByChaptersActivity(includedChapters)
                    this.finish()
                }
            }
        }

        val quizBuilderRecyclerView = findViewById<RecyclerView>(R.id.quizbuilder_recyclerview)
        // Position 0 uses the header layout and has no item; each later position n binds chapter n
        // - 1.
        quizBuilderRecyclerView.applyAdapter<SqlChapter>(
            chapters,
            1,
            { position -> if (position != 0) forItemAt(R.layout.li_quizbuilder_chapter, position - 1) else forNoItem(R.layout.li_quizbuilder_header) }, // Multiple Layouts
            { viewType ->
                when (viewType) {
                    // The view type is the layout resource id, so this when picks the binder by
                    // layout.
                    R.layout.li_quizbuilder_header -> {
                        BindableAdapter.VhInitBind<SqlChapter>({ itemView, _, _, _ ->
                            itemView.findViewById<ComfortaaTextView>(R.id.li_quizbuilder_section_chapters).apply {
                                // The chapters section title is hidden when there are no chapters
                                // to list.
                                visibility = if (chapters.isEmpty()) View.GONE else View.VISIBLE
                            }

                            itemView.findViewById<AllClickableLinearLayout>(R.id.li_quizbuilder_ministeriale).apply {
                                setOnClickListener {
                                    // The activity is reached through the clicked view; if none is
                                    // found, the tap does nothing.
                                    it.activity?.let {
                                        it.asCPA()?.analyticsEvent("quizStart")

                                        it.startQuizMinActivity()
                                        it.finish()
                                    }
                                }
                            }

                            itemView.findViewById<AllClickableLinearLayout>(R.id.li_quizbuilder_errori).apply {
                                setOnClickListener {
                                    it.activity?.let {
                                        it.asCPA()?.analyticsEvent("quizStart")

                                        it.startQuizErroriActivity()
                                        it.finish()
                                    }
                                }
                            }
                        })
                    }

                    else -> {
                        // else R.layout.li_quizbuilder_chapter
                        BindableAdapter.VhInitBind<SqlChapter>(bind = { itemView, _, itemIndex, _ ->
                            this.item?.let { item ->
                                if (chaptersHaveImage == true) {
                                    // Visibility is set on every bind in both branches, so a
                                    // reused row view never keeps a stale state.
                                    itemView.findViewById<ImageView>(R.id.li_quizbuilder_chapter_image).apply { visibility = View.VISIBLE }
                                    displayChapterImage(itemView.findViewById<ImageView>(R.id.li_quizbuilder_chapter_image), item.image)
                                } else {
                                    itemView.findViewById<ImageView>(R.id.li_quizbuilder_chapter_image).apply { visibility = View.GONE }
                                }

                                itemView.findViewById<ComfortaaTextView>(R.id.li_quizbuilder_chapter_title).apply {
                                    text = item.title(itemView.context)
                                }
                                itemView.findViewById<ComfortaaTextView>(R.id.li_quizbuilder_chapter_description).apply {
                                    text = item.description
                                }

                                // itemIndex indexes chaptersSelected. When it is null, the row
                                // gets neither its restored state nor a click listener.
                                itemIndex?.let { position ->
                                    // Restore state
                                    applySelectedStateToChapter(itemView, chaptersSelected[position])

                                    // Each bind replaces the listener, so a reused view toggles
                                    // the position it currently shows.
                                    itemView.setOnClickListener {
                                        val newValue = !chaptersSelected[position]
                                        // The flag is written before the restyling call so that
                                        // its any() check sees the new value.
                                        chaptersSelected[position] = newValue
                                        applySelectedStateToChapter(it, newValue)
                                    }
                                }
                            }
                        })
                    }
                }
            }
        )
    }

}
