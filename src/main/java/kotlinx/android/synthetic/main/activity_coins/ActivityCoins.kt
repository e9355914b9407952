// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_coins: findViewById by id.
package kotlinx.android.synthetic.main.activity_coins

import android.app.Activity
import android.view.ViewGroup
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * Each property looks up its view by id on every read, without caching, and gives null when the
 * current layout lacks that id.
 */
val Activity.btn_dismiss get() = findViewById<ComfortaaButton>(R.id.btn_dismiss)
val Activity.btn_purchase_more get() = findViewById<ComfortaaButton>(R.id.btn_purchase_more)
val Activity.coins_message get() = findViewById<ComfortaaTextView>(R.id.coins_message)
val Activity.coins_title get() = findViewById<ComfortaaTextView>(R.id.coins_title)
/**
 * Read these only after setContentView, or each lookup gives null.
 */
val Activity.content get() = findViewById<ViewGroup>(R.id.content)
