/*
 * Handles a permission result and starts the school search through the originating
 * SchoolButtonClickListener, but only for the location request code with a first grant of
 * PERMISSION_GRANTED.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.content.pm.PackageManager.PERMISSION_GRANTED
import eu.brilavel.quizpatente.activity.PERMISSION_REQUEST_CODE_LOCATION

internal class LocationPermissionResultHandler(

    private val parent: LocationPermissionRequester

) : (Int, Array<String>, IntArray) -> Unit {

	override fun invoke(requestCode: Int, permissions: Array<String>, grantResults: IntArray) = when {
		// An empty grantResults array, which Android returns when the request is cancelled, counts
		// as a denial.
		requestCode == PERMISSION_REQUEST_CODE_LOCATION && grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED -> parent.parent.searchSchool()
		else -> Unit
	}
}
