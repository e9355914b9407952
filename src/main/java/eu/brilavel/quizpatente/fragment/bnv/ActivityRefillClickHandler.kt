/*
 * Handles a button click by finding the button's activity and, only when it is a
 * CommonParentActivity, passing it to parent.refilled.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

class ActivityRefillClickHandler(private val act : CommonParentActivity, private val parent: RefillButtonClick) : (Button) -> Unit {
    override fun invoke(it: Button) { (it.activity as? CommonParentActivity)?.let { parent.refilled(it) }   }
}
