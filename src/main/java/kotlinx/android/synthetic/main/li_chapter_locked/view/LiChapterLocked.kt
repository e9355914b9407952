// Stand-in for the kotlin-android-extensions synthetic properties of layout li_chapter_locked: findViewById by id.
package kotlinx.android.synthetic.main.li_chapter_locked.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * Each read searches the receiver and its subtree for the id. The result is not stored, so
 * repeated reads repeat the search.
 */
val View.chapterlocked_description get() = findViewById<ComfortaaTextView>(R.id.chapterlocked_description)
val View.chapterlocked_image get() = findViewById<ImageView>(R.id.chapterlocked_image)
val View.chapterlocked_kmtounlock get() = findViewById<ComfortaaTextView>(R.id.chapterlocked_kmtounlock)
/**
 * Returns null if the receiver's subtree has no view with this id, for instance an item view
 * inflated from a different layout.
 */
val View.chapterlocked_kmtounlock_progress get() = findViewById<ProgressBar>(R.id.chapterlocked_kmtounlock_progress)
val View.chapterlocked_section_arguments get() = findViewById<ComfortaaTextView>(R.id.chapterlocked_section_arguments)
val View.chapterlocked_title get() = findViewById<ComfortaaTextView>(R.id.chapterlocked_title)
val View.km2unlock_explanation get() = findViewById<ComfortaaTextView>(R.id.km2unlock_explanation)
