/*
 * Wraps the play-services camera source behind a builder and exposes the built source internally,
 * so the preview in this package can start and stop it.
 */
package eu.brilavel.quizpatente.qrcode

import android.content.Context
import com.google.android.gms.vision.Detector

/** The camera feeding a detector (play-services-vision's camera source). */
class CameraSource private constructor(internal val source: com.google.android.gms.vision.CameraSource) {

    class Builder(context: Context, detector: Detector<*>) {
        private val builder = com.google.android.gms.vision.CameraSource.Builder(context, detector)
        /**
         * Each setter returns this builder, so calls chain.
         */
        fun setFacing(facing: Int) = apply { builder.setFacing(facing) }
        fun setRequestedFps(fps: Float) = apply { builder.setRequestedFps(fps) }
        /** Any focus mode turns autofocus on. */
        fun setFocusMode(mode: String?) = apply { builder.setAutoFocusEnabled(mode != null) }
        fun build() = CameraSource(builder.build())
    }

    /**
     * Frees the wrapped source; CameraSourcePreview.release calls this.
     */
    fun release() = source.release()
}
