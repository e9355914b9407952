package eu.brilavel.quizpatente.utils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal bar; [actualRange] is the band its progress falls in: up to 0.25, up to 0.6, or 1. */
class CountDownProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal)
    : ProgressBar(context, attrs, defStyleAttr) {

    val actualRange: Float
        get() = (if (max > 0) progress.toFloat() / max else 0f).let { if (it <= 0.25f) 0.25f else if (it <= 0.6f) 0.6f else 1f }
}
