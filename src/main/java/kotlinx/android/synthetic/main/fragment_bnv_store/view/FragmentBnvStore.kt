// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_bnv_store: findViewById by id.
package kotlinx.android.synthetic.main.fragment_bnv_store.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.bar.Bar

val View.bar get() = findViewById<Bar>(R.id.bar)
val View.store_recyclerview get() = findViewById<RecyclerView>(R.id.store_recyclerview)
