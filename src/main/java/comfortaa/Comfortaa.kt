/*
 * Text widgets that set the app font on themselves when built, so a layout gets the font just by
 * naming these classes. All four share one private helper that loads the font resource as a
 * typeface.
 */
package comfortaa

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import eu.brilavel.quizpatente.R

/** The font of the app's texts. */
@FontRes
fun getFontType(context: Context): Int = R.font.comfortaa

/**
 * ResourcesCompat.getFont gives null when the font cannot be loaded; assigning that null typeface
 * leaves the view on the system default.
 */
fun typefaceFromRes(context: Context, @FontRes font: Int): Typeface? = ResourcesCompat.getFont(context, font)

private fun TextView.applyComfortaa() { typeface = typefaceFromRes(context, getFontType(context)) }

/**
 * Defaults to the platform style attribute of the base widget, which keeps its usual look.
 */
open class ComfortaaTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle, defStyleRes: Int = 0)
    : TextView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Runs after the base constructor has read the XML attributes, so this font replaces any
     * typeface or fontFamily set there.
     */
    init { applyComfortaa() }
}

open class ComfortaaButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle, defStyleRes: Int = 0)
    : Button(context, attrs, defStyleAttr, defStyleRes) {
    init { applyComfortaa() }
}

open class ComfortaaEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle, defStyleRes: Int = 0)
    : EditText(context, attrs, defStyleAttr, defStyleRes) {
    init { applyComfortaa() }
}

open class ComfortaaRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.radioButtonStyle, defStyleRes: Int = 0)
    : RadioButton(context, attrs, defStyleAttr, defStyleRes) {
    init { applyComfortaa() }
}
