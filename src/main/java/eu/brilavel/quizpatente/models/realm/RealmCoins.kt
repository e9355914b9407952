/*
 * Records every coin change as its own Realm row for a player and timestamp, and builds the spend
 * and earn flow on top of those rows. update checks the balance from CurrentPlayerWrapper and
 * scales gains by remote-config multipliers. It then writes a row through new, which applies
 * toSynced, adds the amount to the player's running total and shows the gain on the coins screen.
 * makePurchase spends through update and offers a coin purchase when that fails. The sync helpers
 * hand off to ISyncRealmModel, which receives rows converted by toHttpItem.
 */
package eu.brilavel.quizpatente.models.realm

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.TextView

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.coins.CoinsActivity
import eu.brilavel.quizpatente.activity.coins.startCoinsActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getDays_s
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.startOfTodaySeconds
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.extensions.tryBaseContextActivity
import eu.brilavel.quizpatente.models.http.gasolineCost
import eu.brilavel.quizpatente.models.http.gasolineCostDiscounted
import eu.brilavel.quizpatente.models.http.sync.HttpCoins
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_initial
import eu.brilavel.quizpatente.models.interfaces.ICoins
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The default primary key is built from playerId, lastUpdate and amount, so a row's identity rests
 * on those three values.
 */
@RealmClass
open class RealmCoins @Deprecated("Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it") constructor(
    override var playerId: Long = 0,
    override var amount: Int = COINS_DEFAULT_VALUE,
    override var action: Int = 0,
    override var lastUpdate: Long = nowSeconds(),
    @Deprecated("This id is only for realm") @PrimaryKey
    override var id: String = "RealmCoins:playerId:$playerId:lastUpdate:$lastUpdate:amount:$amount"
) : RealmObject(), ISyncRealmModel<HttpCoins>, ICoins, IRealmMergeModel {
    override fun asRealmObject() = this
    /**
     * The copy keeps lastUpdate and carries lastSync over, so it has the original's sync state and
     * its id differs only in the player part.
     */
    override fun createCopy(realm: Realm, newPlayerId: Long) =
        RealmCoins(
            playerId = newPlayerId,
            amount = amount,
            action = action,
            lastUpdate = lastUpdate
        ).apply {
            lastSync = this@RealmCoins.lastSync
        }.toSynced(realm)

    override var lastSync: Long? = null

    /**
     * Only the date, amount and action are sent; playerId and the Realm id stay local.
     */
    override fun toHttpItem() =
        HttpCoins(
            date = lastUpdate,
            amount = amount,
            action = action
        )

    companion object {
        fun new(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            amount: Int,
            action: Int,
            lastUpdate: Long = nowSeconds()
        ) = RealmCoins(
            playerId = playerId,
            lastUpdate = lastUpdate,
            amount = amount,
            action = action
        ).toSynced(realm)

        // A starting row takes the default amount COINS_DEFAULT_VALUE with the initial action.
        fun new(realm: Realm = Realm.getDefaultInstance(), playerId: Long) =
            RealmCoins(playerId = playerId, action = COINS_ACTION_initial).toSynced(realm)



        fun get() = CurrentPlayerWrapper.get().currentCoins

        fun bindOnValue(disposeActivity: Activity?, tv: TextView) = CurrentPlayerWrapper.on(disposeActivity, tv){ it.currentCoins.toString() }

        fun bindOnDisplayValue(disposeActivity: Activity?, tv: TextView) = CurrentPlayerWrapper.on(disposeActivity, tv){ it.coinsDisplay() }

        // The balance check uses the unscaled amount: with a balance of 5 and an amount of -8 the
        // total is -3, so it returns false and writes nothing.
        fun update(context: Context?, amount: Int, action: Int, sync: Boolean): Boolean {
            val newTotal = get() + amount
            if (newTotal < 0)
                return false

            var finalAmount = amount
            // Only gains are scaled. For example, amount 10 with action 2 and multiplyGainCoin 3
            // gives 30; a config value of 0 is raised to 1 by coerceAtLeast, leaving 10.
            if(amount > 0) {
                // When gaining, multiply by a factor
                finalAmount *= when (action) {
                    // actions that earn coins
                    0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 ->{
                        FirebaseRemoteConfig.getInstance().getLong("multiplyGainCoin").toInt()
                    }
                    // coins bought
                    1 -> {
                        FirebaseRemoteConfig.getInstance().getLong("multiplyBuyCoin").toInt()
                    }
                    else -> 1
                }.coerceAtLeast(1)
            }
            // The row is written before the player's total is changed, and both use finalAmount.
            val now = CurrentPlayerWrapper.get()
            new(
                playerId = now.threadSafeUid,
                amount = finalAmount,
                action = action
            )
            now.addCoinsKilometers(finalAmount.toLong(), sync = sync)
            // A screen opens only for gains. If the context unwraps to a CoinsActivity, that
            // activity is told about the gain instead of a new one being started.
            if(context != null && finalAmount > 0){
                val newWindowContext = context.tryBaseContextActivity
                (newWindowContext ?: context).apply {
                    if (this is CoinsActivity){
                        this.onNewPurchase(finalAmount)
                    }
                    else
                        startCoinsActivity(finalAmount)
                }
            }
            return true
        }

        fun makePurchase(
            activity: CommonParentActivity,
            cost: Int,
            action: Int
        ): Boolean {
            // A cost of zero or less never spends and goes straight to the popup. The popup
            // proposes buying the shortfall: with a cost of 50 and a balance of 20 it proposes 30.
            if(cost > 0 && update(activity, -cost, action, sync = true)){
                return true
            }else{
                val text = activity.getString(R.string.finito_quizcoins)
                val title = CurrentPlayerWrapper.formatWithName(activity, R.string.ops_xxx)
                val negative = activity.getString(R.string.non_ora)
                activity.showPopup(arrayOf(
                    activity.getString(R.string.compra_quizcoin_ora) to { _: Button ->
                        RealmPurchase.proposeCoinsPurchase(activity, cost - get().toInt(), "makePurchase")
                    }
                ), title, text, negative)
            }
            return false
        }
        fun toUpload(playerId: Long) = ISyncRealmModel.toUpload(playerId, RealmCoins::class)

        fun afterUpload(realm: Realm = Realm.getDefaultInstance(), playerId: Long, uploaded: HttpToUpload<out RealmCoins, HttpCoins>, syncResponse: HttpToSync<out RealmCoins, HttpCoins>)
             = ISyncRealmModel.afterUpload(realm, playerId, uploaded, syncResponse)

        fun coinsForLiters() = gasolineCost
        fun coinsForLitersDiscounted() = gasolineCostDiscounted

        // True if the current player already has a row with this action whose lastUpdate lies
        // between the start of today and one day later. The Realm instance is closed by use.
        fun alreadyReceivedRedeem(action: Int): Boolean {
            val today = startOfTodaySeconds
            return Realm.getDefaultInstance().use { realm ->
                realm.where(RealmCoins::class.java)
                    .between("lastUpdate", today, today + 1.getDays_s())
                    .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                    .equalTo("action", action)
                    .findFirst() != null
            }
        }
    }
}
