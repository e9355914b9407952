/*
 * Launches Wt020LoginActivity, pairing the optional Sara image view with the transition_sara
 * transition name, and declares the fb_login action string constant.
 */
@file:JvmName("Wt020LoginActivityKt")

package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import android.widget.ImageView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start

fun Activity.startWt020LoginActivity(saraIv: ImageView? = null) = start(this, Wt020LoginActivity::class,
	pairElements = arrayOf(saraIv to R.string.transition_sara))

const val ACTION_FBLOGIN = "fb_login"
