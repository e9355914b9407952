/*
 * Shortcut that lets any Activity open Wt051PositionActivity through the start extension.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import eu.brilavel.quizpatente.extensions.start

fun Activity.startWt051PositionActivity() {
    start(Wt051PositionActivity::class)
}
