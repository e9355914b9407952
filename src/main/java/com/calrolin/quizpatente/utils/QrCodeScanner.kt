package com.calrolin.quizpatente.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

/* Lettore di codici QR con la fotocamera */

/**
 * Made while [fragment] is created. [start] asks for the CAMERA permission if needed, then binds
 * the back camera's preview and an analysis of its frames to the fragment's view, so the camera is
 * released when the view is destroyed. The text of each QR code read goes to [onRead] on the main
 * thread.
 */
class QrCodeScanner(private val fragment: Fragment, private val onRead: (String) -> Unit) : ImageAnalysis.Analyzer {
    private val main = Handler(Looper.getMainLooper())
    private lateinit var previewView: PreviewView
    private val permission = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted && fragment.view != null) bind()
    }

    fun start(previewView: PreviewView) {
        this.previewView = previewView
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            bind()
        else
            permission.launch(Manifest.permission.CAMERA)
    }

    private fun bind() {
        val owner = fragment.viewLifecycleOwner
        val cameraProvider = ProcessCameraProvider.getInstance(fragment.requireContext())
        cameraProvider.addListener({
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
            val analysis = ImageAnalysis.Builder().build().also { it.setAnalyzer(Dispatchers.Default.asExecutor(), this) }
            cameraProvider.get().bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(fragment.requireContext()))
    }

    /** Looks for a QR code in the frame's luminance plane. */
    override fun analyze(image: ImageProxy) {
        image.use {
            val plane = it.planes[0]
            val bytes = ByteArray(plane.buffer.remaining()).also { b -> plane.buffer.get(b) }
            val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, it.height, 0, 0, it.width, it.height, false)
            val text = try {
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                return // no QR code in this frame
            }
            main.post { onRead(text) }
        }
    }
}
