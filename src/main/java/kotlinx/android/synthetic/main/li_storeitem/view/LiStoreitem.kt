// Stand-in for the kotlin-android-extensions synthetic properties of layout li_storeitem: findViewById by id.
package kotlinx.android.synthetic.main.li_storeitem.view

import android.view.View
import android.widget.ImageView
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

val View.li_store_cta get() = findViewById<ComfortaaTextView>(R.id.li_store_cta)
val View.li_store_description get() = findViewById<ComfortaaTextView>(R.id.li_store_description)
/**
 * Typed as plain View, so only View members such as visibility are reachable without a cast.
 */
val View.li_store_divider_below get() = findViewById<View>(R.id.li_store_divider_below)
val View.li_store_image get() = findViewById<ImageView>(R.id.li_store_image)
/**
 * Like the others, this searches again on each read and returns null when the receiver's subtree
 * lacks the id.
 */
val View.li_store_title get() = findViewById<ComfortaaTextView>(R.id.li_store_title)
