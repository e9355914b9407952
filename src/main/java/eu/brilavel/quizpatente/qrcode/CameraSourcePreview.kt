/*
 * Two flags gate the start: start records the source and the request, surfaceCreated marks the
 * surface, and whichever comes second starts the camera on the surface holder. The request is
 * cleared after starting, so a recreated surface does not restart the camera unless start is
 * called again.
 */
package eu.brilavel.quizpatente.qrcode

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/** Shows the camera on a surface; the camera starts once both it and the surface are there. */
class CameraSourcePreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), SurfaceHolder.Callback {
    private val surfaceView = SurfaceView(context).also { addView(it); it.holder.addCallback(this) }
    private var cameraSource: CameraSource? = null
    private var startRequested = false
    private var surfaceAvailable = false

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource, overlay: GraphicOverlay?) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() { cameraSource?.source?.stop() }

    /**
     * With the source dropped, a later surfaceCreated finds nothing to start.
     */
    fun release() { cameraSource?.release(); cameraSource = null }

    @SuppressLint("MissingPermission")
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            // Throws IOException when the camera cannot start; from start it reaches the caller,
            // from surfaceCreated it is logged.
            cameraSource?.source?.start(surfaceView.holder)
            startRequested = false
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceAvailable = true
        try { startIfReady() } catch (e: IOException) { Log.e("CameraSourcePreview", "Could not start camera source.", e) }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) { surfaceAvailable = false }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
}
