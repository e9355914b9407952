/*
 * Starts Wt015RestoreSessionActivity from any Activity, pairing the optional Sara image view with
 * the transition_sara transition name.
 */
@file:JvmName("Wt015RestoreSessionActivityKt")

package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import android.widget.ImageView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start

fun Activity.startWt015RestoreSessionActivity(saraIv:ImageView? = null) = start(this, Wt015RestoreSessionActivity::class,
	pairElements = arrayOf(saraIv to R.string.transition_sara))
