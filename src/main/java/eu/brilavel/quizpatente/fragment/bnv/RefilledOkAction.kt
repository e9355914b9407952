/*
 * OK-button callback of the successful-refill popup that passes the button's hosting activity to
 * the owner's refilled callback.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button

import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

class RefilledOkAction(private val activity: CommonParentActivity, val owner: RefillPopupClick) : (Button) -> Unit {

    override fun invoke(it: Button) {
        (it.activity as? CommonParentActivity)?.let {
            owner.refilled(it)
        }
    }
}
