/*
 * Makes the extra game playable at once by zeroing its unlock time.
 */
package eu.brilavel.quizpatente.models.realm

internal object UnlockExtraAction : (RealmPlayer) -> Unit {
    override operator fun invoke(it: RealmPlayer) {
        it.extraAvailableAt = 0
    }
}
