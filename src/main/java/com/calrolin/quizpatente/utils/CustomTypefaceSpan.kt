/*
 * Span that draws and measures text with a given Typeface object. When the paint's current style
 * has bold or italic that the typeface lacks, it fakes them.
 */
package com.calrolin.quizpatente.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/* Custom Typeface */

class CustomTypefaceSpan(family: String, private val typeface: Typeface) : TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, typeface)
    }

    private fun applyCustomTypeFace(paint: TextPaint, tf: Typeface) {
        val oldStyle: Int = paint.typeface?.style ?: 0
        val want = tf.style
        // Style bits the paint had that tf lacks: a bold-italic paint with a plain tf leaves both
        // bits, so both are faked.
        val fake = oldStyle and want.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25F
        }
        paint.typeface = tf
    }
}
