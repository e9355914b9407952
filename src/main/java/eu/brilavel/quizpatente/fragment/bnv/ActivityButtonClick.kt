package eu.brilavel.quizpatente.fragment.bnv

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity

// Runs the action on the CommonParentActivity hosting the clicked button, if any
class ActivityButtonClick(val action : (CommonParentActivity) -> Unit) : (Button) -> Unit {override fun invoke(button: Button) {
	(button.activity as? CommonParentActivity)?.also(action);
} }
