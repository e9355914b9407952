/*
 * Locks the extra game by setting its unlock time to unlockExtraEvery seconds past nowSeconds().
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.models.http.unlockExtraEvery

internal object ExtragamePlayedAction : (RealmPlayer) -> Unit {
    override operator fun invoke(it: RealmPlayer) {
        it.extraAvailableAt = nowSeconds() + unlockExtraEvery
    }
}
