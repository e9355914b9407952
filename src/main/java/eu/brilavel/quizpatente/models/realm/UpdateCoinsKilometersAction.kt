/*
 * Binds an update strategy to fixed coin and kilometer amounts, giving a one-argument action on a
 * player.
 */
package eu.brilavel.quizpatente.models.realm

internal class UpdateCoinsKilometersAction(
    private val updateHow: (RealmPlayer, Long, Long) -> Unit,
    private val amountCoins: Long,
    private val amountKilometers: Long
) : (RealmPlayer) -> Unit {
    override operator fun invoke(it: RealmPlayer) =
        updateHow(it, amountCoins, amountKilometers)
}
