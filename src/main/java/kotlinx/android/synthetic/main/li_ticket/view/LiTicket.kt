// Stand-in for the kotlin-android-extensions synthetic properties of layout li_ticket: findViewById by id.
package kotlinx.android.synthetic.main.li_ticket.view

import android.view.View
import android.widget.ImageView
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R

val View.ticket_question_icon get() = findViewById<ImageView>(R.id.ticket_question_icon)
val View.ticket_question_question get() = findViewById<ComfortaaTextView>(R.id.ticket_question_question)
