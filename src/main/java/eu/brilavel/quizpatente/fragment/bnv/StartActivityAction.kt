/*
 * When invoked, starts kClass from the activity captured at construction, ignoring the activity
 * passed to invoke.
 */
package eu.brilavel.quizpatente.fragment.bnv

import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.start
import kotlin.reflect.KClass

class StartActivityAction(val act: CommonParentActivity, val kClass: KClass<*>) : (CommonParentActivity) -> Unit {
	override fun invoke(commonActivity: CommonParentActivity) {
		act.start(kClass)
	}
}
