/*
 * Carries one coin change, an amount and an action code with an optional date, from JSON into a
 * new Realm coins record for a player.
 */
package eu.brilavel.quizpatente.models.http.sync

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.ICoins
import eu.brilavel.quizpatente.models.realm.RealmCoins

import io.realm.Realm

data class HttpCoins(
    @Json(name = "date") val date: Long?,
    @Json(name = "amount") override var amount: Int,
    @Json(name = "action") override var action: Int
): ICoins, IHttpModel<RealmCoins, HttpCoins> {

    /**
     * When date is null, the record is dated with nowSeconds() at the moment of conversion rather
     * than when the change happened.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long) =
        RealmCoins.new(realm, playerId, amount, action, date ?: nowSeconds())
}
