/*
 * Carries one kilometer amount with an optional date from JSON into a new Realm kilometers record
 * for a player.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.IKilometer
import eu.brilavel.quizpatente.models.realm.RealmKilometers

import io.realm.Realm

data class HttpKilometer(
    @Json(name = "date") val date: Long?,
    @Json(name = "amount") override var amount: Int
): IKilometer, IHttpModel<RealmKilometers, HttpKilometer> {

    /**
     * When date is null, the record is dated with nowSeconds() at the moment of conversion, the
     * same fallback HttpCoins uses.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long) =
        RealmKilometers.new(realm, playerId, amount, date ?: nowSeconds())
}
