package eu.brilavel.quizpatente.utils.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode

/** Bottom navigation that always shows every label, so the items do not shift. */
class NoShiftComfortaaBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BottomNavigationView(context, attrs) {
    init { labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED }
}
