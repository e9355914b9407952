/*
 * Shows a popup asking to enable location when the school button is clicked; confirming leads to
 * LocationPermissionRequester, declining to LocationPermissionDeniedHandler, and searchSchool runs
 * later once permission is granted.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.view.View

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.asCPA

internal class SchoolButtonClickListener(

    val parent: SchoolCardBinder,

    val searchSchool: SchoolLocationLoader

) : View.OnClickListener {

	override fun onClick(view: View) {
		parent.run {
			// The !! throws if the activity is not a CPA.
			parent.fragment.activity.asCPA()!!.showPopup(
				arrayOf(R.string.abilita_ora to LocationPermissionRequester(this@SchoolButtonClickListener)),
				R.string.vuoi_trovare_autoscuole, R.string.per_trovare_autoscuole__, R.string.non_ora,
				LocationPermissionDeniedHandler)
		}
	}
}
