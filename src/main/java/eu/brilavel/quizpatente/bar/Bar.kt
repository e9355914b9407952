package eu.brilavel.quizpatente.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.StringRes
import comfortaa.ComfortaaTextView

/** Top bar of a screen with a title in the centre. */
class Bar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val center = ComfortaaTextView(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }

    var barCenterTextColor: Int
        get() = center.currentTextColor
        set(value) = center.setTextColor(value)

    /** Shows [text] in the centre; [code] says what the centre is for. */
    fun setBarCenter(code: Int, @StringRes text: Int) = center.setText(text)

    /** The side buttons: this bar has none. */
    fun setBarSide(side: Int, flag: Boolean) {}
}
