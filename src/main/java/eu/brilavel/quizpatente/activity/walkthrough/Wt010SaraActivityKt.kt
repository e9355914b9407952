/*
 * Starts Wt010SaraActivity from any Activity through start, pairing the optional icon, title and
 * caption views with their transition-name strings; views left null are passed along unchanged.
 */
@file:JvmName("Wt010SaraActivityKt")

package eu.brilavel.quizpatente.activity.walkthrough

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.start

fun Activity.startWt010SaraActivity(iconIv: ImageView? = null, titleTv: TextView? = null, captionTv: TextView? = null) = start(this, Wt010SaraActivity::class,
	pairElements = arrayOf(iconIv to R.string.transition_icon, titleTv to R.string.transition_title, captionTv to R.string.transition_description))
