/*
 * Handles a button click by finding the button's activity and passing it to notRefilled, only when
 * that activity is a CommonParentActivity; otherwise nothing happens.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

class RefuelCheckClickListener(private val notRefilled: (CommonParentActivity) -> Unit) : (@kotlin.ParameterName(name = "button") Button) -> Unit {
    override fun invoke(button: Button) {
        val activity = button.activity
        if (activity is CommonParentActivity) notRefilled(activity)
    }
}
