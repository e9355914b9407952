// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_wt_020_login: findViewById by id.
package kotlinx.android.synthetic.main.activity_wt_020_login

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaEditText
import eu.brilavel.quizpatente.R

/**
 * Each property here re-runs findViewById when read and returns null when the activity's current
 * layout lacks the id.
 */
val Activity.birth get() = findViewById<ComfortaaEditText>(R.id.birth)
val Activity.btn_fb get() = findViewById<ComfortaaButton>(R.id.btn_fb)
val Activity.gender get() = findViewById<RadioGroup>(R.id.gender)
val Activity.name get() = findViewById<ComfortaaEditText>(R.id.name)
val Activity.progressBar_fb_login get() = findViewById<ProgressBar>(R.id.progressBar_fb_login)
val Activity.sara_iv get() = findViewById<ImageView>(R.id.sara_iv)
/**
 * Typed as plain View, so only View members such as visibility are reachable without a cast.
 */
val Activity.view_fb_login get() = findViewById<View>(R.id.view_fb_login)
