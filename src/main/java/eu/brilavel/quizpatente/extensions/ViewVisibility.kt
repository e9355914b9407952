/*
 * Marks Int values that must be VISIBLE, INVISIBLE or GONE.
 */
package eu.brilavel.quizpatente.extensions

import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.annotation.IntDef

/**
 * Kept only in source, for lint checks.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(VISIBLE, INVISIBLE, GONE)
annotation class ViewVisibility
