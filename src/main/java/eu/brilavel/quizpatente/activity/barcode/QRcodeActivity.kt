package eu.brilavel.quizpatente.activity.barcode

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.widget.Button

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import comfortaa.ComfortaaEditText
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.statusBarColorRes
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.interfaces.parseSchoolCode
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.attemptEnablingQuizHelpMode
import eu.brilavel.quizpatente.qrcode.BarcodeGraphicTracker
import eu.brilavel.quizpatente.qrcode.BarcodeTrackerFactory
import eu.brilavel.quizpatente.qrcode.CameraSource
import eu.brilavel.quizpatente.qrcode.CameraSourcePreview
import eu.brilavel.quizpatente.qrcode.GraphicOverlay
import eu.brilavel.quizpatente.utils.mutable.MutableBoolean

import java.io.IOException

private const val QRACTIVITY_REQUEST_CODE = 54321
private const val QRACTIVITY_RESULT_EXTRA_SCHOOLCODE = "QRACTIVITY_RESULT_EXTRA_SCHOOLCODE"

// Camera request
private const val RC_HANDLE_CAMERA_PERM = 12345

// Google Play services error dialog request
private const val RC_HANDLE_GMS = 9001

/**
 * The calling activity must pass its onActivityResult arguments to onQRcodeActivityResult to
 * receive the scanned code.
 */
fun Activity.startQRcodeActivity () = startActivityForResult (Intent(this, QRcodeActivity::class.java), QRACTIVITY_REQUEST_CODE)

fun CommonParentActivity.onQRcodeActivityResult (requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a finished scan from this activity counts. Back, cancel or a missing extra leaves the
    // player's school codes unchanged.
    if(requestCode == QRACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null)
        data.getStringExtra(QRACTIVITY_RESULT_EXTRA_SCHOOLCODE)?.also {
            CurrentPlayerWrapper.get().addSchoolCode(it, this, true)
        }
}

class QRcodeActivity : CommonParentActivity(), BarcodeGraphicTracker.BarcodeUpdateListener {

    private var cameraSource: CameraSource? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_barcode)

        statusBarColorRes(R.color.grey_button)
        navigationBarColorRes(R.color.grey_background)

        // Check for the camera permission before accessing the camera.  If the
        // permission is not granted yet, ask the user to enable it.
        val rc = ContextCompat.checkSelfPermission(this, CAMERA)
        if (rc == PackageManager.PERMISSION_GRANTED)
            // The source is only built with permission. onResume then starts the preview through
            // startCameraSource.
            createCameraSource()
        else
            showPopup(
                arrayOf(
                    R.string.abilita_ora to { btn: Button ->
                        val btnActivity = btn.activity
                        if(btnActivity != null)
                            ActivityCompat.requestPermissions(btnActivity, arrayOf(CAMERA), RC_HANDLE_CAMERA_PERM)
                    }
                ),
                R.string.attiva_la_fotocamera,
                R.string.e_necessario_fotocamera_barcode,
                R.string.no_grazie
            )
        // A code typed by hand is tried as admin login, then as quiz help code, then as school code.
        findViewById<ComfortaaTextView>(R.id.submit).setOnClickListener {
            val input = it.rootView.findViewById<ComfortaaEditText>(R.id.input)
            // Input is trimmed, and text that is blank after trimming is ignored.
            val code = input.text?.trim()?.let { if(it.isNotEmpty()) it else null }
            if(code==null)
                return@setOnClickListener
            val qrActivity = it.activity as? QRcodeActivity ?: return@setOnClickListener
            // The order matters: a code accepted as an admin login or as a quiz help code stops
            // here and is never treated as a school code.
            if(                    ApiManager.user_gianniAdminLogin_attempt  (qrActivity, code.toString()          )                 )
                return@setOnClickListener
            if(                    attemptEnablingQuizHelpMode               (qrActivity, code.toString()          )                 )
                return@setOnClickListener
            qrActivity.onSchoolCode(code.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        startCameraSource()
    }

    /**
     * Stops the camera.
     */
    override fun onPause() {
        super.onPause()
        // The preview is stopped on pause and started again in onResume.
        findViewById<CameraSourcePreview>(R.id.camera_preview)?.stop()
    }

    /**
     * Releases the camera preview.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Camera resources are freed when the activity is destroyed.
        findViewById<CameraSourcePreview>(R.id.camera_preview)?.release()
    }

    /**
     * Callback for the result from requesting permissions. An empty result
     * is treated as a cancellation.
     *
     * @param requestCode  The request code passed in [ActivityCompat.requestPermissions].
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [android.content.pm.PackageManager.PERMISSION_GRANTED]
     * or [android.content.pm.PackageManager.PERMISSION_DENIED].
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // A denied or empty result leaves cameraSource null, so startCameraSource does nothing and
        // only manual input works.
        if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // We have permission to access the camera, so create the camera source.
            createCameraSource()
            return
        }
    }

    /**
     * Creates the camera source with a QR code detector, or clears it when the
     * graphic overlay is missing.
     */
    private fun createCameraSource() {
        // Without the overlay view, cameraSource stays null and no preview is started.
        cameraSource = findViewById<GraphicOverlay>(R.id.barcode_graphic_overlay)?.let { graphicOverlay ->
            // A barcode detector is created to track barcodes.  An associated multi-processor instance
            // is set to receive the barcode detection results, track the barcodes, and maintain
            // graphics for each barcode on screen.  The factory is used by the multi-processor to
            // create a separate tracker instance for each barcode.

            val context = applicationContext
            // Only QR codes are detected; other barcode formats are ignored.
            val barcodeDetector = BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build()
            val barcodeFactory = BarcodeTrackerFactory(graphicOverlay, this)
            barcodeDetector.setProcessor(
                    MultiProcessor.Builder(barcodeFactory).build())

            CameraSource.Builder(context, barcodeDetector)
                    .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                    .setRequestedFps(15.0f)
                    .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                    .build()
        }
    }

    /**
     * Starts the camera preview if the camera permission is granted.
     */
    private fun startCameraSource() {

        // Check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                applicationContext)
        // When services are unavailable, an error dialog is shown and the start is still
        // attempted.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS)
            dlg?.show()
        }

        cameraSource?.let {
            try {
                // The permission is checked again because it can be revoked while the activity is
                // paused.
                if (ContextCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    findViewById<CameraSourcePreview>(R.id.camera_preview)?.start(it, findViewById<GraphicOverlay>(R.id.barcode_graphic_overlay))
                }
            } catch (e: IOException) {
                // If the camera fails to start, the source is dropped. Later resumes do nothing
                // until it is created again.
                it.release()
                cameraSource = null
            }
        }
    }

    override fun onBarcodeDetected(barcode: Barcode?) {
        onSchoolCode(barcode?.displayValue)
    }
    
    // Only the first valid school code is returned to the caller.
    private val enabled = MutableBoolean(true)
    fun onSchoolCode(schoolCode: String?) {
        // Parsing happens before the lock, so an invalid code never uses up the flag and scanning
        // goes on.
        val parsedSchoolCode = schoolCode.parseSchoolCode()
        if(parsedSchoolCode==null)
            return
        // Detector callbacks can arrive several times for the same code or for several codes, and
        // the submit button can also call this. The flag lets only the first valid code set the
        // result and finish; later calls return here.
        synchronized(enabled) {
            if(!enabled.value)
                return
            enabled.value = false
        }
        // The extra key must match the one read in onQRcodeActivityResult, or the caller gets no
        // code.
        setResult(RESULT_OK, Intent().putExtra(QRACTIVITY_RESULT_EXTRA_SCHOOLCODE, parsedSchoolCode))
        finish()
    }
}
