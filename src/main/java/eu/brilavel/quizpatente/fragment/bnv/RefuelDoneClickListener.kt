/*
 * Handles a button click by calling refilled on the owning RefillButtonClick with the button's
 * activity. It does nothing when that activity is not a CommonParentActivity.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

class RefuelDoneClickListener(
        private val actInlined: CommonParentActivity,
        private val owner: RefillButtonClick
) : (@kotlin.ParameterName(name = "button") Button) -> Unit {
    override fun invoke(button: Button) {
        val activity = button.activity
        if (activity is CommonParentActivity) owner.refilled(activity)
    }
}
