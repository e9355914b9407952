package eu.brilavel.quizpatente.qrcode

import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

/** Tells the listener of each barcode that comes into view. */
class BarcodeGraphicTracker(private val listener: BarcodeUpdateListener) : Tracker<Barcode>() {

    interface BarcodeUpdateListener {
        fun onBarcodeDetected(barcode: Barcode?)
    }

    override fun onNewItem(id: Int, item: Barcode?) = listener.onBarcodeDetected(item)
}
