// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_profile: findViewById by id.
package kotlinx.android.synthetic.main.activity_profile

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R

val Activity.recyclerview get() = findViewById<RecyclerView>(R.id.recyclerview)
