/*
 * Lets any Activity open the school finder, and holds private tab positions and map-centre
 * coordinates.
 */
package eu.brilavel.quizpatente.activity.school

import android.app.Activity
import eu.brilavel.quizpatente.extensions.start

private const val TAB_POSITION_MAP = 0
private const val TAB_POSITION_LIST = 1

fun Activity.startSchoolFinderActivity() = this.start(SchoolFinderActivity::class)

private const val CENTER_LATITUDE = 42.5447381
private const val CENTER_LONGITUDE = 12.9043481
