// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_quiz_ministeriali: findViewById by id.
package kotlinx.android.synthetic.main.activity_quiz_ministeriali

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * btn_true and btn_false are separate lookups, and each read searches the content view again
 * instead of reusing an earlier result.
 */
val Activity.btn_false get() = findViewById<ComfortaaButton>(R.id.btn_false)
val Activity.btn_true get() = findViewById<ComfortaaButton>(R.id.btn_true)
val Activity.icon get() = findViewById<ImageView>(R.id.icon)
val Activity.question get() = findViewById<ComfortaaTextView>(R.id.question)
val Activity.remaining get() = findViewById<ComfortaaTextView>(R.id.remaining)
/**
 * If the inflated layout has no view with R.id.scroller, this returns null rather than throwing.
 */
val Activity.scroller get() = findViewById<RecyclerView>(R.id.scroller)
val Activity.timer get() = findViewById<ComfortaaTextView>(R.id.timer)
/**
 * timer and timer_layout are distinct ids, each looked up on its own, so either one can be present
 * without the other.
 */
val Activity.timer_layout get() = findViewById<LinearLayout>(R.id.timer_layout)
