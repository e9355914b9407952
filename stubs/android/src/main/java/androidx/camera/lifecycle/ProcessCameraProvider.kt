// Stand-in for CameraX's ProcessCameraProvider (not served; no camera here): the camera films the picture file named
// by the system property camera.picture, read anew for each frame, and gives no frames while it is unset.
package androidx.camera.lifecycle

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO

class ProcessCameraProvider private constructor() {
    /** Films for the use cases while [owner] is started; they are unbound when it is destroyed. Main thread only. */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase) {
        val binding = Binding(owner, useCases.filterIsInstance<ImageAnalysis>())
        owner.lifecycle.addObserver(binding)
        binding.run()
    }

    /** One frame every [FRAME_MS] on the main looper, handed to each analysis whose last frame is closed. */
    private inner class Binding(val owner: LifecycleOwner, val analyses: List<ImageAnalysis>) : LifecycleEventObserver, Runnable {
        private val main = Handler(Looper.getMainLooper())
        private val open = analyses.associateWith { AtomicBoolean() }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                owner.lifecycle.removeObserver(this)
                main.removeCallbacks(this)
            }
        }

        override fun run() {
            val picture = System.getProperty(PICTURE)
            if (picture != null && owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                for (analysis in analyses) {
                    val analyzer = analysis.analyzer ?: continue
                    val busy = open.getValue(analysis)
                    if (!busy.compareAndSet(false, true)) continue
                    analysis.executor!!.execute {
                        val frame = frame(File(picture)) { busy.set(false) }
                        if (frame == null) busy.set(false) else analyzer.analyze(frame)
                    }
                }
            }
            main.postDelayed(this, FRAME_MS)
        }
    }

    companion object {
        /** The system property naming the picture the camera films. */
        const val PICTURE = "camera.picture"
        private const val FRAME_MS = 100L
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = object : ListenableFuture<ProcessCameraProvider> {
            override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
            override fun get() = instance
            override fun get(timeout: Long, unit: TimeUnit) = instance
            override fun isDone() = true
            override fun isCancelled() = false
            override fun cancel(mayInterruptIfRunning: Boolean) = false
        }

        /** The picture as a frame of its luminance; null when it can't be read. */
        private fun frame(file: File, onClose: () -> Unit): ImageProxy? {
            val picture = try { ImageIO.read(file) } catch (e: IOException) { null } ?: return null
            val (width, height) = picture.width to picture.height
            val luma = ByteArray(width * height)
            for (y in 0 until height) for (x in 0 until width) {
                val rgb = picture.getRGB(x, y)
                luma[y * width + x] = ((299 * (rgb shr 16 and 255) + 587 * (rgb shr 8 and 255) + 114 * (rgb and 255)) / 1000).toByte()
            }
            return ImageProxy(width, height, arrayOf(ImageProxy.PlaneProxy(ByteBuffer.wrap(luma), width)), onClose)
        }
    }
}
