// Stand-in for the kotlin-android-extensions synthetic properties of layout li_chapter_header: findViewById by id.
package kotlinx.android.synthetic.main.li_chapter_header.view

import android.view.View
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

val View.chapter_description get() = findViewById<ComfortaaTextView>(R.id.chapter_description)
val View.chapter_section_arguments get() = findViewById<ComfortaaTextView>(R.id.chapter_section_arguments)
