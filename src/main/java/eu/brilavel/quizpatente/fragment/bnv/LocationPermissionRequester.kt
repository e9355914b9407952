package eu.brilavel.quizpatente.fragment.bnv

import android.Manifest
import android.widget.Button

import androidx.core.app.ActivityCompat

internal class LocationPermissionRequester(

    val parent: SchoolButtonClickListener

) : (Button) -> Unit {

	override fun invoke(view: Button) {
		with(parent.parent.parent.fragment) {
			// The result callback is registered before the request is made, so it is in place when
			// the result arrives.
			onRequestPermissionCallback = LocationPermissionResultHandler(this@LocationPermissionRequester)
			// 9999 is the request code checked again in LocationPermissionResultHandler
			ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 9999)
		}
	}
}
