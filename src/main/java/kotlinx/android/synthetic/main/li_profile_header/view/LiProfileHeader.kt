// Stand-in for the kotlin-android-extensions synthetic properties of layout li_profile_header: findViewById by id.
package kotlinx.android.synthetic.main.li_profile_header.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

/**
 * The search includes the receiver itself, so reading header on a view whose own id is R.id.header
 * returns that same view.
 */
val View.header get() = findViewById<LinearLayout>(R.id.header)
val View.user_coins get() = findViewById<ComfortaaTextView>(R.id.user_coins)
val View.user_hello_name get() = findViewById<ComfortaaTextView>(R.id.user_hello_name)
/**
 * Gives null when the receiver's subtree lacks user_icon, and nothing here checks for that null.
 */
val View.user_icon get() = findViewById<ImageView>(R.id.user_icon)
val View.user_km get() = findViewById<ComfortaaTextView>(R.id.user_km)
