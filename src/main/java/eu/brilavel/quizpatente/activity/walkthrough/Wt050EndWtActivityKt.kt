/*
 * Opens Wt050EndWtActivity, passing only its class to start.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import eu.brilavel.quizpatente.extensions.start

fun Activity.startWt050EndWtActivity() {

    start(Wt050EndWtActivity::class)
}
