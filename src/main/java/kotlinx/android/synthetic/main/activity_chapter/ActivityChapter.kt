// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_chapter: findViewById by id.
package kotlinx.android.synthetic.main.activity_chapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaButton
import eu.brilavel.quizpatente.R

val Activity.btn_ripassa get() = findViewById<ComfortaaButton>(R.id.btn_ripassa)
val Activity.recyclerview get() = findViewById<RecyclerView>(R.id.recyclerview)
