/*
 * Adds the given coin and kilometer amounts to a player's running totals, changing the player in
 * place.
 */
package eu.brilavel.quizpatente.models.realm

object AddCoinsKilometers : (RealmPlayer, Long, Long) -> Unit {
    override fun invoke(realmPlayer: RealmPlayer, coins: Long, kilometers: Long) {
        realmPlayer.currentCoins += coins
        realmPlayer.currentKilometers += kilometers
    }
}
