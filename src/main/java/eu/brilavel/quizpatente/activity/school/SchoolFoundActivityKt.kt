/*
 * Defines the school-found list item type codes and two launchers for the school-found screen,
 * which pass the school id in a Bundle.
 */
package eu.brilavel.quizpatente.activity.school

import android.app.Activity
import android.os.Bundle
import eu.brilavel.quizpatente.extensions.start

const val SCHOOLFOUND_ITEM_TYPE_HEADER = 0
const val SCHOOLFOUND_ITEM_TYPE_SECTION = 1
const val SCHOOLFOUND_ITEM_TYPE_SERVICE = 2
const val SCHOOLFOUND_ITEM_TYPE_CHART_PERSON = 3
const val SCHOOLFOUND_ITEM_TYPE_IMAGES = 4

private const val EXTRA_SCHOOL_ID = "EXTRA_SCHOOL_ID"

/**
 * With the default id of -1 nothing starts; any other id is put in the Bundle under
 * EXTRA_SCHOOL_ID.
 */
fun Activity.startSchoolFound(schoolId: Long = -1L) {
  if (schoolId != -1L) {
    val bundle = if (schoolId != -1L) {
      Bundle().apply {
        putLong(EXTRA_SCHOOL_ID, schoolId)
      }
    } else {
      null
    }
    this.start(SchoolFoundActivity::class, bundle!!)
  }
}

/**
 * Top-level callback that holds the last onComplete given to the second launcher; by default it
 * does nothing.
 */
var connectedToSchool: (connected: Boolean) -> Unit = {}

fun Activity.startSchoolFound(schoolId: Long = -1L, onComplete: (connected: Boolean) -> Unit) {
  if (schoolId != -1L) {
    // Set before the screen starts, replacing any earlier callback, including one from an earlier
    // launch.
    connectedToSchool = onComplete

    val bundle = if (schoolId != -1L) {
      Bundle().apply {
        putLong(EXTRA_SCHOOL_ID, schoolId)
      }
    } else {
      null
    }
    this.start(SchoolFoundActivity::class, bundle!!)
  }
}
