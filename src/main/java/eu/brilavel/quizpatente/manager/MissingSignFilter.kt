/*
 * Predicate that is true when a sign id is non-zero and resolving the drawable named sign_<id>
 * gives 0.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import eu.brilavel.quizpatente.extensions.getDrawableId

internal class MissingSignFilter(private val ctx:Context) : (Int) -> Boolean {
    override fun invoke(signId: Int): Boolean {
        return (signId != 0 && ctx.getDrawableId("sign_$signId") == 0)
    }
}
