// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_garage: findViewById by id.
package kotlinx.android.synthetic.main.activity_garage

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaButton
import eu.brilavel.quizpatente.R

val Activity.btn_vai_al_concessionario get() = findViewById<ComfortaaButton>(R.id.btn_vai_al_concessionario)
val Activity.recyclerview get() = findViewById<RecyclerView>(R.id.recyclerview)
