// Stand-in for the kotlin-android-extensions synthetic properties of layout li_chapter_argument: findViewById by id.
package kotlinx.android.synthetic.main.li_chapter_argument.view

import android.view.View
import android.widget.ImageView
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

val View.argument_description get() = findViewById<ComfortaaTextView>(R.id.argument_description)
val View.argument_icon get() = findViewById<ImageView>(R.id.argument_icon)
val View.argument_title get() = findViewById<ComfortaaTextView>(R.id.argument_title)
