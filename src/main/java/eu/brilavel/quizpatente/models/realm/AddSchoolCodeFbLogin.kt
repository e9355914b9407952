/*
 * Button handler that starts the Facebook login on the button's host activity, passing true to it.
 */
package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity

object AddSchoolCodeFbLogin : (Button) -> Unit {
    override fun invoke(btn: Button) {
        val act = (btn.getActivity() as? CommonParentActivity)

        // Does nothing when the host activity is not a CommonParentActivity.
        if (act != null) {
            act.performFbLoginAndRestart(true)
        }
    }
}
