/*
 * Requests fine location permission and passes the answer to two hooks that subclasses may
 * override. requestLocationPermission sends the request under a private request code, and
 * onRequestPermissionsResult handles only that code.
 */
package eu.brilavel.quizpatente.activity.utils

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast

import androidx.core.app.ActivityCompat

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.manager.LocationManager

private const val PERMISSION_REQUEST_CODE_LOCATION = 9999

abstract class CommonParentPermissionActivity : CommonParentActivity() {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE_LOCATION -> {
                // An empty result array counts as a denial; Android can deliver one when the
                // request is interrupted.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationManager.tryInitialize(this)
                    // The location manager is initialised first, and the granted hook runs only if
                    // the permission is held at this point.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        onLocationPermissionGranted()
                    }
                } else {
                    Toast.makeText(applicationContext, R.string.location_permission_disabled, Toast.LENGTH_LONG).show()
                    onLocationPermissionDenied()
                }
            }
        }
    }

    open fun onLocationPermissionDenied() {

    }

    open fun onLocationPermissionGranted() {

    }

    fun requestLocationPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE_LOCATION)
    }

}
