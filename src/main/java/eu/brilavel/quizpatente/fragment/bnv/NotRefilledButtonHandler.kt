package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

//runs `notRefilled` on the activity of the clicked button, if it is a CommonParentActivity
class NotRefilledButtonHandler(private val notRefilled:CommonParentActivity.() -> Unit): Function1<Button, Unit> {

	/**
	 * Does nothing when the button's activity is not a CommonParentActivity.
	 */
	override fun invoke(it:Button){
		(it.activity as? CommonParentActivity)?.also(notRefilled)
	}

}
