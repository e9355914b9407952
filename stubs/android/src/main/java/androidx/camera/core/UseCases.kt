// Stand-in for CameraX's core (not served): the camera selector, the preview and image-analysis use cases, and the
// frames (ImageProxy) that ProcessCameraProvider hands to an analyzer.
package androidx.camera.core

import java.nio.ByteBuffer
import java.util.concurrent.Executor

abstract class UseCase

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

/** Takes a surface provider (a PreviewView's); nothing is drawn on it. */
class Preview private constructor() : UseCase() {
    fun setSurfaceProvider(provider: SurfaceProvider?) {
    }

    interface SurfaceProvider

    class Builder {
        fun build() = Preview()
    }
}

/** Hands each frame of the bound camera to the analyzer on its executor; a frame is dropped while the last is open. */
class ImageAnalysis private constructor() : UseCase() {
    internal var executor: Executor? = null
    internal var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        fun build() = ImageAnalysis()
    }
}

/** A frame whose plane 0 has one luminance byte per pixel (the colour planes are left out). */
class ImageProxy internal constructor(
    val width: Int,
    val height: Int,
    val planes: Array<PlaneProxy>,
    private val onClose: () -> Unit,
) : AutoCloseable {
    override fun close() = onClose()

    class PlaneProxy internal constructor(val buffer: ByteBuffer, val rowStride: Int)
}
