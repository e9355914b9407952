/*
 * Tracks the selected vehicle, which starts empty. initialize listens to the current player and,
 * for a player uid that differs from cachedPlayerId, looks up that player's vehicle with the
 * greatest lastChoosen in a fresh default Realm instance. The Realm that produced a published
 * vehicle is kept open in vehicleRealm and the previous one is closed.
 */
package eu.brilavel.quizpatente.models.local

import android.app.Activity
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import io.realm.Realm

object CurrentVehicleWrapper : IBehaviorSubjectObserverWrapper<RealmVehicle>(null) {
    private var cachedPlayerId: Long? = null
    /**
     * Realm instance that owns the currently published vehicle.
     */
    private var vehicleRealm: Realm? = null
    override fun initialize(realm: Realm) {
        // Select the last chosen vehicle whenever the current player changes
        CurrentPlayerWrapper.on(null as Activity?) {
            // Null emissions are ignored.
            val player = it ?: return@on
            if (cachedPlayerId == null || cachedPlayerId != player.threadSafeUid) {
                val subrealm = Realm.getDefaultInstance()
                var published = false
                // max returns null when the player has no vehicles, so nothing is published.
                subrealm.where(RealmVehicle::class.java).equalTo(
                    "playerId", player.threadSafeUid
                ).max(
                    "lastChoosen")?.let {
                    subrealm.where(RealmVehicle::class.java).equalTo(
                        "playerId", player.threadSafeUid
                    ).equalTo("lastChoosen", it.toLong())
                        .findFirst()?.let {
                            onNext(it)
                            published = true
                        }
                }
                // A managed vehicle is only usable while its Realm is open, so the new instance is
                // kept and the old one is closed; an unused instance is closed straight away.
                if (published) {
                    vehicleRealm?.close()
                    vehicleRealm = subrealm
                } else {
                    subrealm.close()
                }
            }
        }
    }

    /**
     * With no published vehicle, one is built through RealmVehicle.new for the current player's
     * uid.
     */
    override fun get() = super.get() ?: Realm.getDefaultInstance().let {
        RealmVehicle.new(it, CurrentPlayerWrapper.get().threadSafeUid)
    }
}
