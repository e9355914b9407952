/*
 * Update strategy that replaces a player's coins and kilometers with the given totals instead of
 * adding them.
 */
package eu.brilavel.quizpatente.models.realm

internal object SetCoinsKilometersAction : (RealmPlayer, Long, Long) -> Unit {
    override operator fun invoke(realmPlayer: RealmPlayer, coins: Long, kilometers: Long) {
        realmPlayer.run {
            currentCoins = coins
            currentKilometers = kilometers
        }
    }
}
