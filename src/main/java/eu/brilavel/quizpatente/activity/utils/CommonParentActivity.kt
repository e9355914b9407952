package eu.brilavel.quizpatente.activity.utils

import android.app.Activity
import android.content.Context
import android.view.View

import eu.brilavel.quizpatente.extensions.activity

fun <RETURN> View?.onCPA(block: CommonParentActivity.() -> RETURN): RETURN? =
    this?.activity.cast<CommonParentActivity>()?.let(block)

inline fun <reified ACTIVITY: Activity, RETURN> Activity?.ifActivity(block: ACTIVITY.() -> RETURN): RETURN? =
    (this as? ACTIVITY)?.let(block)

inline fun <reified ACTIVITY: Activity> Activity?.cast() = this as? ACTIVITY

fun Context?.asCPA() = this as? CommonParentActivity

fun <RETURN> Activity?.onCPA(block: CommonParentActivity.() -> RETURN): RETURN? =
    cast<CommonParentActivity>()?.let(block)
