/*
 * Opens Wt030DbActivity with the CHANGING_DB flag in its extras, pairing the optional image view
 * with the transition_sara string.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import android.widget.ImageView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start
import org.jetbrains.anko.bundleOf

fun Activity.startWt030DbActivity(saraIv: ImageView? = null, changingDb: Boolean = false) {

    start(Wt030DbActivity::class, bundleOf("CHANGING_DB" to changingDb), saraIv to R.string.transition_sara)
}
