/*
 * Gives the multi-processor a new tracker for each barcode it starts following; every tracker
 * reports its new barcode to the same listener passed in here.
 */
package eu.brilavel.quizpatente.qrcode

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

/** One tracker per barcode, all telling the same listener. */
class BarcodeTrackerFactory(private val overlay: GraphicOverlay, private val listener: BarcodeGraphicTracker.BarcodeUpdateListener)
    : MultiProcessor.Factory<Barcode> {
    override fun create(barcode: Barcode): Tracker<Barcode> = BarcodeGraphicTracker(listener)
}
