/*
 * Handles a button click by finding the button's activity and, only when it is a
 * CommonParentActivity, passing it to notRefilled.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

class ActivityClickHandler(private  val notRefilled: (CommonParentActivity) -> Unit) : (Button) -> Unit {
    override fun invoke(it: Button) { it.activity?.let { it as? CommonParentActivity  }?.let (notRefilled)  }
}
