/*
 * Realm transaction that creates a coins record and a vehicle record, each built with 0. It
 * publishes the vehicle as the current one, then logs the given player in.
 */
package eu.brilavel.quizpatente.models.realm

import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import io.realm.Realm

class NewLocalAndLoginTransaction(private val player: RealmPlayer) : io.realm.Realm.Transaction {
    override fun execute(realm: Realm) {
        RealmCoins.new(realm, 0)
        CurrentVehicleWrapper.onNext(RealmVehicle.new(realm, 0))
        RealmPlayer.login(realm, player)
    }
}
