/*
 * Callback that ignores the activity it receives and does nothing at all.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.activity.utils.CommonParentActivity

object NoOpActivityAction : (CommonParentActivity) -> Unit {
	override fun invoke(commonActivity: CommonParentActivity) { }
}
