/*
 * A CardView whose width and height can be set to the display size minus an offset read from XML
 * attributes. The offsets are read once in init. Each setLayoutParams call then overwrites the
 * width, the height or both before passing the params on to CardView.
 */
package eu.brilavel.quizpatente.utils.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.getActivity

class WidthDisplayRelativeCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes:Int = 0)
    : CardView(context, attrs, defStyleAttr) {

    /**
     * -1 means the attribute was not given; it is also the default passed to
     * getDimensionPixelSize.
     */
    private var display_width_minus  = -1
    private var display_height_minus = -1

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.WidthDisplayRelativeCardView)
            try {
                display_width_minus  = a.getDimensionPixelSize(R.styleable.WidthDisplayRelativeCardView_display_width_minus , -1)
                display_height_minus = a.getDimensionPixelSize(R.styleable.WidthDisplayRelativeCardView_display_height_minus, -1)
            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Example: a display 1080 px wide and display_width_minus of 40 px give a width of 1040. If
     * getActivity returns null, the params pass through unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if ((display_width_minus != -1) || (display_height_minus != -1)) {
            getActivity()?.run {
                val size = Point()
                this.windowManager.defaultDisplay.getSize(size)
                if (display_width_minus  != -1) { params?.width  = size.x - display_width_minus  }
                if (display_height_minus != -1) { params?.height = size.y - display_height_minus }
            }
        }
        super.setLayoutParams(params)
    }
}
