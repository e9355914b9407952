package eu.brilavel.quizpatente.qrcode

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The layer over the camera preview. */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
