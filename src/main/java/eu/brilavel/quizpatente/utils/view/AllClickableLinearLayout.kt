package eu.brilavel.quizpatente.utils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A row that is clicked as a whole. */
class AllClickableLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr)
