package com.calrolin.quizpatente.utils

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class AutoResizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Set the TextView to a single line.
        isSingleLine = true

        // Disable the ellipsize property to prevent truncation.
        ellipsize = null
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // When text changes, adjust the textSize to fit the width.
        resizeText()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // When the width becomes known or changes, adjust the textSize to fit it.
        if (w != oldw) resizeText()
    }

    private fun resizeText() {
        // Before the first layout the width is zero and nothing can be measured, so the text keeps
        // its current size.
        if (width <= 0) return

        val availableWidth = width - paddingLeft - paddingRight
        var textSize = this.textSize

        // Decrease the textSize until it fits within the available width or reaches a minimum limit.
        paint.textSize = textSize
        // Shrinks one pixel per pass and never grows, e.g. 40px text that fits only at 32px takes
        // eight measurements.
        while (textSize > 0 && paint.measureText(text.toString()) > availableWidth) {
            textSize -= 1
            paint.textSize = textSize
        }

        // Set the new text size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }
}
