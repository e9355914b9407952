/*
 * Runs when the user accepts the location popup: it registers a result handler on the fragment and
 * then asks the system for fine location permission.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.Manifest
import android.widget.Button

import androidx.core.app.ActivityCompat
import eu.brilavel.quizpatente.activity.PERMISSION_REQUEST_CODE_LOCATION

internal class LocationPermissionRequester(

    val parent: SchoolButtonClickListener

) : (Button) -> Unit {

	override fun invoke(view: Button) {
		with(parent.parent.parent.fragment) {
			// This is set before the request so the handler is in place when the result comes
			// back.
			onRequestPermissionCallback = LocationPermissionResultHandler(this@LocationPermissionRequester)
			// The same request code is checked again in LocationPermissionResultHandler
			ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE_LOCATION)
		}
	}
}
