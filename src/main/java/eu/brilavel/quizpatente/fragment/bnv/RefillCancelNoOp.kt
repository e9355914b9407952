/*
 * Same do-nothing callback shape: takes an activity and performs no action.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.activity.utils.CommonParentActivity

object RefillCancelNoOp : (CommonParentActivity) -> Unit {
	override fun invoke(commonActivity: CommonParentActivity) { }
}
