/*
 * Opens Wt040DbDownloadActivity; true makes it wait for a tap instead of downloading at once.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import eu.brilavel.quizpatente.extensions.start
import org.jetbrains.anko.bundleOf

fun Activity.startWt040DbDownloadActivity(updatingDb: Boolean = false) {

    start(Wt040DbDownloadActivity::class, bundleOf("UPDATING_DB" to updatingDb))
}
