// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_quiz_min_precorrection: findViewById by id.
package kotlinx.android.synthetic.main.activity_quiz_min_precorrection

import android.app.Activity
import android.widget.ImageView
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * These extensions apply to any Activity. An activity showing another layout still compiles
 * against them and gets null, or its own view with the same id.
 */
val Activity.btn_correggi get() = findViewById<ComfortaaButton>(R.id.btn_correggi)
val Activity.btn_esci get() = findViewById<ComfortaaButton>(R.id.btn_esci)
val Activity.btn_rivedi get() = findViewById<ComfortaaButton>(R.id.btn_rivedi)
/**
 * No result is kept between reads, so after the content view is replaced this returns the new
 * layout's view or null.
 */
val Activity.preresult_icon get() = findViewById<ImageView>(R.id.preresult_icon)
val Activity.preresult_message get() = findViewById<ComfortaaTextView>(R.id.preresult_message)
