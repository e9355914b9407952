/*
 * Stores one player's vehicle as a Realm record that the sync layer uploads, and its companion
 * object holds the garage operations. Purchases, refills and liter changes all go through update.
 * update edits the record inside a transaction, stamps lastUpdate, sets needReSync, republishes
 * the current vehicle and can start ApiManager.sync. Liter changes build up in
 * deltaAvailableLiters. toUpload copies that value into pendingDeltaAvailableLiters, and
 * afterUpload reapplies any liters changed while the upload was running before the shared
 * afterUpload clears the flags.
 */
package eu.brilavel.quizpatente.models.realm

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.vehicles.GarageActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.ifMin
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.nullIfEquals
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_refillTank
import eu.brilavel.quizpatente.models.interfaces.IVehicle
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper

import io.realm.Realm
import io.realm.RealmObject
import io.realm.Sort
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import kotlin.math.max
import kotlin.math.min

import eu.brilavel.quizpatente.utils.eg_giocatore_sei_rimasto_a_piedi__message

/**
 * The primary key id is built from playerId and vid, so each player has at most one row per vid.
 * The constructor is deprecated so that creation goes through new or toSynced.
 */
@RealmClass
open class RealmVehicle @Deprecated(message = "Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it")
constructor(
        override var playerId: Long = 0,
        var vid: String = "1",
        override var name: String = "Bicicletta a motore",
        override var icon: String = "Bicycle",
        override var kmperLiter: Int = 5,
        override var tankCapacity: Int = 10,
        override var kmtoUnlock: Int = 0,
        override var booster: Int = 0,
        override var velocity: Int = 5,
        override var color: Int = 1,
        _availableLiters: Int = 10,
        override var deltaAvailableLiters: Int = 0,
        override var cost: Int = 30,
        override var availableUntil: Long = 0L,
        override var lastUpdate: Long = nowSeconds(),
        override var lastChoosen: Long = 0L,
        var purchasedOn: Long = 0L,
        override var lastSync: Long? = null,
        var classificationType: Int = 1,
        @Deprecated("This id is only for realm, the vehicle id is vid", ReplaceWith("vid"))
        @PrimaryKey
        override var id: String = "RealmVehicle:playerId:$playerId:vid:$vid"
) : RealmObject(), ISyncRealmModel<HttpVehicle>, IVehicle, IRealmMergeModel {

    @Ignore
    var pendingDeltaAvailableLiters: Int = 0

    /**
     * update sets this flag and the afterUpload model callback clears it. It is one of the
     * conditions that toUpload queries.
     */
    var needReSync: Boolean = false

    /**
     * The setter clamps to 0..tankCapacity, for example setting 14 with a capacity of 10 stores
     * 10, and setting -3 stores 0. The initializer writes the backing field directly and skips
     * this clamp.
     */
    override var availableLiters = _availableLiters
        set(value) {
            field = max(0, min(value, tankCapacity))
        }

    /**
     * Matches the constructor defaults of vid "1" and 10 liters, so a vehicle created with
     * new(realm, playerId) counts as initial until its liters change.
     */
    fun isInitialVehicle() = vid == "1" && availableLiters == 10

    /**
     * id is not passed, so its default rebuilds the key from newPlayerId. The two non-constructor
     * fields are copied by hand afterwards, then toSynced registers the copy with realm.
     */
    override fun createCopy(realm: Realm, newPlayerId: Long): RealmVehicle {
        val copy = RealmVehicle(newPlayerId, vid, name, icon, kmperLiter, tankCapacity, kmtoUnlock, booster, velocity, color, availableLiters,
                deltaAvailableLiters, cost, availableUntil, lastUpdate, lastChoosen, purchasedOn, lastSync)
        copy.needReSync = this.needReSync
        copy.pendingDeltaAvailableLiters = this.pendingDeltaAvailableLiters
        return copy.toSynced(realm)
    }

    /**
     * Maps the record to its HTTP form for upload, passing the later fields by name.
     */
    override fun toHttpItem() = HttpVehicle(
            vid, icon,
            name,
            kmperLiter,
            tankCapacity, kmtoUnlock, booster,
            velocity,
            cost, availableUntil,
            color = color, availableLiters = availableLiters, deltaAvailableLiters = deltaAvailableLiters,
            lastUpdate = lastUpdate,
            purchasedOn = purchasedOn,
            lastChoosen = lastChoosen
    )

    /**
     * Equality compares vid only, so the same vehicle owned by two different players compares
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is RealmVehicle && other.vid == this.vid
    }

    override fun toString() = "RealmVehicle{ " +
            "playerId=$playerId" +
            ", vid=$vid" +
            ", name=$name" +
            ", icon=$icon" +
            ", kmperLiter=$kmperLiter" +
            ", tankCapacity=$tankCapacity" +
            ", kmtoUnlock=$kmtoUnlock" +
            ", booster=$booster" +
            ", velocity=$velocity" +
            ", color=$color" +
            ", availableLiters=$availableLiters" +
            ", deltaAvailableLiters=$deltaAvailableLiters" +
            ", cost=$cost" +
            ", lastUpdate=$lastUpdate" +
            ", lastSync=$lastSync" +
            " }"

    companion object {
        /**
         * Creates the default starting vehicle for playerId and registers it with toSynced.
         */
        fun new(realm: Realm = Realm.getDefaultInstance(), playerId: Long) =
                RealmVehicle(playerId).toSynced(realm)

        /**
         * The id parameter becomes vid, not the Realm key. availableLiters is clamped here because
         * the constructor path bypasses the setter: 15 liters with a capacity of 10 are stored as
         * 10.
         */
        fun new(
                realm: Realm = Realm.getDefaultInstance(),
                playerId: Long,
                id: String,
                name: String, icon: String,
                kmperLiter: Int,
                tankCapacity: Int,
                kmtoUnlock: Int,
                booster: Int,
                velocity: Int,
                color: Int,
                availableLiters: Int,
                deltaAvailableLiters: Int = 0,
                cost: Int,
                availableUntil: Long,
                lastUpdate: Long = nowSeconds(),
                purchasedOn: Long = 0L,
                lastChoosen: Long,
                lastSync: Long, classificationType: Int) = RealmVehicle(playerId, id, name, icon, kmperLiter, tankCapacity, kmtoUnlock, booster,
                velocity, color, max(0, min(availableLiters, tankCapacity)), deltaAvailableLiters, cost, availableUntil, lastUpdate, lastChoosen, purchasedOn, lastSync, classificationType).toSynced(realm)


        /**
         * Returns the current player's vehicle with this vid, or null if the player does not own
         * it.
         */
        fun checkGarage(realm: Realm = Realm.getDefaultInstance(), vehicleID: String): RealmVehicle? = realm.where<RealmVehicle>(RealmVehicle::class.java)
                .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                .equalTo("vid", vehicleID)
                .findFirst()

        // Fills the tank if the coins are enough, otherwise buys as many liters as
        // the coins allow (at least one). Returns the liters added, or null
        fun refill(context: Context, vehicle: RealmVehicle = CurrentVehicleWrapper.get(), coinsPerLiter: Int = 5): Int? {
            // Liters missing from a full tank, for example 10 − 7 = 3.
            val liters = vehicle.tankCapacity - vehicle.availableLiters

            // With a full tank, liters is 0, so the first attempt asks for zero coins.
            if (liters >= 0 && coinsPerLiter >= 0) {
                // The call is given a negative coin amount, and the code adds liters only when it
                // returns true.
                val fullRefilled = RealmCoins.update(context, -liters * coinsPerLiter, COINS_ACTION_refillTank, true)
                if (fullRefilled) {
                    updateLiters(vehicle, liters, true)
                    return liters
                } else {
                    // Despite its name, this holds a liter count. For example, 12 coins at 5 per
                    // liter gives 2 liters for 10 coins. A null result skips the partial refill
                    // and the method returns null.
                    val refillableCoins = (RealmCoins.get() / coinsPerLiter).toInt().ifMin(1)
                    if (refillableCoins != null && RealmCoins.update(context, -refillableCoins * coinsPerLiter, COINS_ACTION_refillTank, true)) {
                        updateLiters(vehicle, refillableCoins, true)
                        return refillableCoins
                    }
                }
            }
            return null
        }

        inline fun <reified ACTIVITY : CommonParentActivity> checkLiters(activity: ACTIVITY, vehicle: RealmVehicle = CurrentVehicleWrapper.get(), requested: Int = 1,
                                                          customDismissText: Int = 0,
                                                          notAvailable: (ACTIVITY) -> Unit = {}, noinline refilled: (ACTIVITY) -> Unit = {}, noinline notRefilled: (ACTIVITY) -> Unit = {},
                                                          noinline available: (ACTIVITY) -> Unit = refilled) {
            // available and notAvailable run at once; available is by default what refilled does (a
            // trailing lambda is available). refilled and notRefilled are noinline because the popup
            // callbacks capture them.
            if (vehicle.availableLiters >= requested) {
                available(activity)
            } else {
                notAvailable(activity)

                // Offers two actions: refill at the discounted price, or open the garage.
                // Dismissing runs notRefilled. Each callback gets the activity back from its
                // argument and does nothing when that yields null.
                activity.showPopup(
                        activity.getString(R.string.fai_rifornimento_subito) to {
                            it.activity<ACTIVITY>()?.let { activity ->
                                val refilledLiters = refill(activity, coinsPerLiter = RealmCoins.coinsForLitersDiscounted())
                                if (refilledLiters != null) {
                                    activity.showPopup(
                                            title = activity.getString(R.string.hai_fatto_rifornimento),
                                            message = activity.getString(R.string.hai_aggiunto_xxx_litri_al_veicolo, refilledLiters),
                                            dismissButton = activity.getString(android.R.string.ok),
                                    dismissOnClick = {
                                        it.activity<ACTIVITY>()?.let {
                                            refilled(it)
                                        }
                                    })
                                } else {
                                    activity.showPopup(
                                            title = R.string.non_hai_rifornito,
                                            message = R.string.non_hai_potuto_rifornire,
                                            dismissButton = android.R.string.ok,
                                    dismissOnClick = {
                                        it.activity<ACTIVITY>()?.let {
                                            notRefilled(it)
                                        }
                                    })
                                }
                            }
                        },
                        activity.getString(R.string.vai_al_garage) to {
                            // Opening the garage calls neither refilled nor notRefilled.
                            it.activity?.start(GarageActivity::class)
                        },
                        title = CurrentPlayerWrapper.formatWithName(activity, R.string.xxx_sei_rimasto_a_piedi),
                        message = eg_giocatore_sei_rimasto_a_piedi__message(),
                        dismissButton = activity.getString(customDismissText.nullIfEquals(0) ?: R.string.cancel),
                dismissOnClick = {
                    it.activity<ACTIVITY>()?.let(notRefilled)
                })
            }
        }

        /**
         * Lists the current player's vehicles with the most recently updated first, copied into a
         * plain ArrayList.
         */
        fun listGarage(realm: Realm = Realm.getDefaultInstance()): ArrayList<RealmVehicle> =
                realm.where<RealmVehicle>(RealmVehicle::class.java)
                        .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                        .sort("lastUpdate", Sort.DESCENDING)
                        .findAll().let { ArrayList(it) }

        /**
         * All field changes go through inTransaction inside the same transaction that stamps
         * lastUpdate and sets needReSync, so every edit is picked up by the next toUpload.
         */
        fun update(vehicle: RealmVehicle = CurrentVehicleWrapper.get(), choosing: Boolean = false, sync: Boolean, inTransaction: ((RealmVehicle) -> Unit)? = null) {
            vehicle.transaction {
                inTransaction?.invoke(it)
                it.lastUpdate = nowSeconds()
                if (choosing) {
                    it.lastChoosen = nowSeconds()
                }
                it.needReSync = true
            }

            // Republishes the vehicle when it is being chosen or when it is already the current
            // one, so that observers of CurrentVehicleWrapper see the new values.
            if (choosing || vehicle.vid == CurrentVehicleWrapper.get().vid)
                CurrentVehicleWrapper.onNext(vehicle)

            // When sync is false, the change stays local until a later sync, because needReSync is
            // still set.
            if (sync) {
                // sync vehicle update
                ApiManager.sync()?.subscribeFull()
            }
        }

        /**
         * realAmount limits the change to what the tank can actually take or give, so the delta
         * records only real liters. For example, with 8 of 10 liters, +5 becomes +2 and −12
         * becomes −8.
         */
        fun updateLiters(vehicle: RealmVehicle = CurrentVehicleWrapper.get(), amount: Int, sync: Boolean) {
            update(vehicle, false, sync) {
                val realAmount =
                        if (it.availableLiters + amount < 0)
                            -it.availableLiters
                        else if (it.availableLiters + amount > it.tankCapacity)
                            it.tankCapacity - it.availableLiters
                        else
                            amount

                it.availableLiters = min(max(0, it.availableLiters + realAmount), it.tankCapacity)

                it.deltaAvailableLiters += realAmount
            }
        }

        /**
         * If the vehicle is already in the garage, it is selected and recolored without charging.
         * Otherwise it is bought and stored only if makePurchase returns true.
         */
        fun purchase(activity: CommonParentActivity, httpVehicle: HttpVehicle) {
            val garageVehicle = checkGarage(vehicleID = httpVehicle.id)

            if (garageVehicle != null) {
                update(garageVehicle, true, true) {
                    it.color = httpVehicle.color
                    analyticsEvent(activity, "vehicleSelected", "name" to httpVehicle.name, "color" to httpVehicle.color)
                }

                activity.showPopup(
                        title = CurrentPlayerWrapper.formatWithName(activity, R.string.ottima_scelta_xxx),
                        message = activity.getString(R.string.selezionato_xxx_gia_in_garage, garageVehicle.name),
                        dismissButton = activity.getString(android.R.string.ok)
                )
            } else {
                if (RealmCoins.makePurchase(activity, httpVehicle.cost, 8)) {
                    // purchasedOn is set on the HTTP item before toNewRealmItem builds the Realm
                    // record from it.
                    httpVehicle.purchasedOn = nowSeconds()

                    update(httpVehicle.toNewRealmItem(playerId = CurrentPlayerWrapper.get().threadSafeUid), true, true) {
                        it.color = httpVehicle.color
                        // A newly bought vehicle starts with a full tank.
                        it.availableLiters = httpVehicle.tankCapacity
                    }

                    analyticsEvent(activity, "purchaseVehicle", "name" to httpVehicle.name, "color" to httpVehicle.color, "cost" to httpVehicle.cost * 0.004)
                    activity.showPopup(
                            title = CurrentPlayerWrapper.formatWithName(activity, R.string.complimenti_xxx),
                            message = activity.getString(R.string.hai_comprato_veicolo, httpVehicle.name),
                            dismissButton = activity.getString(android.R.string.ok)
                    )
                }
            }
        }

        /**
         * Selects records that were never synced, are flagged for resync, or have liter changes
         * not yet sent.
         */
        fun toUpload(playerId: Long) = ISyncRealmModel.toUpload(playerId, RealmVehicle::class) {
            it.beginGroup()
                    .isNull("lastSync")
                    .or().equalTo("lastSync", 0L)
                    .or().equalTo("needReSync", true)
                    .or().notEqualTo("deltaAvailableLiters", 0).endGroup()
        }.also {
            // Snapshots each delta being sent, so afterUpload can spot liters changed while the
            // request was in flight.
            it.syncedItems.forEach {
                it.pendingDeltaAvailableLiters = it.deltaAvailableLiters
            }
        }

        fun afterUpload(realm: Realm = Realm.getDefaultInstance(), playerId: Long, uploaded: HttpToUpload<out RealmVehicle, HttpVehicle>, syncResponse: HttpToSync<out RealmVehicle, HttpVehicle>) {
            // Keyed by vid. For example, a snapshot of 3 and a current delta of 5 gives 2 liters
            // that were not part of the upload.
            val deltaMap: Map<String, Int> = uploaded.syncedItems.asSequence().filter { it.pendingDeltaAvailableLiters != it.deltaAvailableLiters }.map {
                it.vid to (it.deltaAvailableLiters - it.pendingDeltaAvailableLiters)
            }.toMap()

            // Each server item whose id matches adds those leftover liters to availableLiters,
            // which the setter clamps. The same value becomes its delta so that a later upload can
            // send it.
            syncResponse.toSync.mapNotNull { item ->
                deltaMap.get(item.id)?.let { item to it }
            }.forEach {
                val (item, delta) = it
                item.availableLiters += delta
                item.deltaAvailableLiters = delta
            }

            // The first callback resets the sync flags and both deltas on each changed model.
            ISyncRealmModel.afterUpload(
                    realm, playerId, uploaded, syncResponse, {
                // modelChangedBehavior
                it.needReSync = false
                it.deltaAvailableLiters = 0
                it.pendingDeltaAvailableLiters = 0
            }, updateObserver = CurrentVehicleWrapper.createUpdateBehaviorSubject({ newCandidate, oldUpdated, inRealmCurrent ->
                oldUpdated?.let {
                    newCandidate.lastChoosen > it.lastChoosen
                } ?: inRealmCurrent?.let {
                    newCandidate.vid == it.vid || newCandidate.lastChoosen > it.lastChoosen
                } ?: true
            })
            )
        }

    }

    override fun asRealmObject() = this

    /**
     * Each view is written only when its value differs, which avoids redundant view updates.
     */
    fun applyToGarageCard(image: ImageView, name: TextView?, velocity: TextView?, liters_on_tankcapacity: TextView?, liters_progress: ProgressBar?) {
        applyTo(image, name, velocity, null,
                null, null)

        val litersText = image.resources.getString(R.string.xx_of_xxx_liters, availableLiters, tankCapacity)
        if (liters_on_tankcapacity?.text != litersText) {
            liters_on_tankcapacity?.text = litersText
        }

        // max is set before progress because ProgressBar clamps progress to the current max. With
        // the order reversed, growing capacity from 10 to 20 would cap 15 liters at 10.
        if (liters_progress != null && liters_progress.max != tankCapacity) {
            liters_progress.max = tankCapacity
        }

        if (liters_progress != null && liters_progress.progress != availableLiters) {
            liters_progress.progress = availableLiters
        }
    }

    /**
     * Multiplies velocity by the remote config value multiplyGainKm. For example, velocity 5 with
     * a value of 3 gives 15.
     */
    fun kmReward(): Int{
        return velocity * FirebaseRemoteConfig.getInstance().getLong("multiplyGainKm").toInt()
    }


    /**
     * Combines the fields with a multiplier of 31. A vid that is not numeric contributes 0.
     */
    override fun hashCode(): Int {

        return ((((((((((((playerId.hashCode() * 31 + (vid.toIntOrNull() ?: 0)) * 31 + name.hashCode()) * 31 + icon.hashCode()) * 31 + kmperLiter) * 31 + tankCapacity) * 31 + kmtoUnlock) * 31 + booster) * 31 + velocity) * 31 + color) * 31 + availableLiters) * 31 + deltaAvailableLiters) * 31 + cost) * 31 + lastUpdate.hashCode()
    }
}
