// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_game_summary: findViewById by id.
package kotlinx.android.synthetic.main.activity_game_summary

import android.app.Activity
import android.widget.ProgressBar
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * Nothing is cached: every read of these properties runs findViewById again, so each access
 * searches the activity's view hierarchy anew.
 */
val Activity.btn_avanti get() = findViewById<ComfortaaButton>(R.id.btn_avanti)
val Activity.game_summary_description get() = findViewById<ComfortaaTextView>(R.id.game_summary_description)
/**
 * Gives null when the activity's current content view has no view with this id, for example before
 * setContentView.
 */
val Activity.game_summary_progress get() = findViewById<ProgressBar>(R.id.game_summary_progress)
val Activity.game_summary_progress_count get() = findViewById<ComfortaaTextView>(R.id.game_summary_progress_count)
val Activity.game_summary_title get() = findViewById<ComfortaaTextView>(R.id.game_summary_title)
