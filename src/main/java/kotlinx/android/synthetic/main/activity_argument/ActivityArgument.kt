// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_argument: findViewById by id.
package kotlinx.android.synthetic.main.activity_argument

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaButton
import eu.brilavel.quizpatente.R

val Activity.btn_esercitati get() = findViewById<ComfortaaButton>(R.id.btn_esercitati)
val Activity.recyclerview get() = findViewById<RecyclerView>(R.id.recyclerview)
