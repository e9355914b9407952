/*
 * Passes a denied location request from a popup button to the hosting activity, and does nothing
 * if that activity is not a CommonParentPermissionActivity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button

import eu.brilavel.quizpatente.activity.utils.CommonParentPermissionActivity
import eu.brilavel.quizpatente.extensions.getActivity

internal object LocationPermissionDeniedHandler : (Button) -> Unit {

	override fun invoke(it: Button) {
		(it.getActivity() as? CommonParentPermissionActivity)?.onLocationPermissionDenied()
	}
}
