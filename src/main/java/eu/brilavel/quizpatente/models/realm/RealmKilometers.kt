/*
 * Stores kilometer entries as Realm rows, one per gain, and derives daily and weekly progress from
 * them for the current player. The companion creates rows through new, which passes each one
 * through toSynced, and update pairs every new row with crediting the player through
 * addCoinsKilometers. Progress sums the amounts that fall inside a one-day window, clamped to the
 * range 0 to KM_DAILY_TARGET, and the reward checks combine these sums with coin redeem records.
 * The display helpers subscribe to CurrentPlayerWrapper changes, tied to an optional activity.
 */
package eu.brilavel.quizpatente.models.realm

import android.app.Activity
import android.widget.TextView

import eu.brilavel.quizpatente.extensions.getDays_s
import eu.brilavel.quizpatente.extensions.ktize
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.startOfTodaySeconds
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.models.http.sync.HttpKilometer
import eu.brilavel.quizpatente.models.http.sync.HttpToSync
import eu.brilavel.quizpatente.models.http.sync.HttpToUpload
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_dailyGoal
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_weeklyGoal
import eu.brilavel.quizpatente.models.interfaces.IKilometer
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The default primary key is built from playerId, lastUpdate and amount, so two entries for the
 * same player with the same amount in the same second get identical ids.
 */
open class RealmKilometers @Deprecated("Should call <Class>.new(...) instead or remember to call .toSynced(Realm) after creating it") constructor(
    override var playerId: Long = 0L,
    override var amount: Int = 0,
    override var lastUpdate: Long = nowSeconds(),

    @Deprecated("This id is only for realm")
    @PrimaryKey
    override var id: String = "RealmKilometers:playerId:$playerId:lastUpdate:$lastUpdate:amount:$amount"
) :
    RealmObject(),
    ISyncRealmModel<HttpKilometer>,
    IKilometer,
    IRealmMergeModel {

    companion object {
        /**
         * Preferred factory: the result is whatever toSynced returns for the freshly built row on
         * the given realm.
         */
        fun new(
            realm: Realm = Realm.getDefaultInstance(),
            playerId: Long,
            amount: Int = KM_DEFAULT_VALUE,
            lastUpdate: Long = nowSeconds()
        ) =
            RealmKilometers(playerId, amount, lastUpdate).toSynced(realm)


        fun get(): Long? = CurrentPlayerWrapper.get().currentKilometers

        fun <ANY : Any> onRealValueWithWeak(
            disposeActivity: Activity?,
            any: ANY,
            onDisplayValue: (Long, ANY) -> Unit
        ) {
            // The target is held only through a weak reference, so the subscription does not keep
            // it alive; once it is gone, updates are skipped.
            val ref = any.weak()
            CurrentPlayerWrapper.on(disposeActivity, RealmPlayer::currentKilometers) { value ->
                ref.get()?.let { any ->
                    onDisplayValue(value, any)
                }
            }
        }

        fun bindOnDisplayValue(disposeActivity: Activity?, tv: TextView) {
            CurrentPlayerWrapper.on(disposeActivity, tv, RealmPlayer::kilometersDisplay)
        }

        fun bindOnLastDayProgressDisplayValue(disposeActivity: Activity?, tv: TextView) {
            CurrentPlayerWrapper.on(disposeActivity, tv) {
                ktize(dailyProgress)
            }
        }

        /**
         * Opens the default realm only for this query and closes it through use; the window starts
         * at today's start.
         */
        val dailyProgress: Int get() = Realm.getDefaultInstance().use { realm ->
            getProgressForDay(realm, startOfTodaySeconds)
        }

        /**
         * Sums amount for rows whose lastUpdate lies between the day start and one day later,
         * always filtered by the current player's id. Example: entries of 60 and 70 give 130,
         * clamped to 100. A negative total gives 0, and a null sum also gives 0.
         */
        fun getProgressForDay(realm: Realm = Realm.getDefaultInstance(), startDayInSeconds: Long) = Math.min(
            KM_DAILY_TARGET,
            Math.max(
                0,
                realm.where(RealmKilometers::class.java)
                    .between("lastUpdate", startDayInSeconds, startDayInSeconds + getDays_s(1))
                    .equalTo("playerId", CurrentPlayerWrapper.get().threadSafeUid)
                    .sum("amount")?.toInt() ?: 0
            )
        )

        val lastWeekProgresses: IntArray
            get() {
                val startOfTodaySeconds = startOfTodaySeconds
                val realm = Realm.getDefaultInstance()

                // Index 0 is today and index 6 is six days earlier; all seven queries share one
                // realm that is closed afterwards.
                return realm.use { (0..6)
                    .asSequence()
                    .map { offset ->
                        getProgressForDay(
                            realm,
                            startOfTodaySeconds - offset * getDays_s(1)
                        )
                    }
                    .toList()
                    .toIntArray() }
            }

        // null when the target is reached but the reward was already redeemed
        fun canGetDailyReward(): Boolean? = when {
            // Below target this is false, whether or not the reward was redeemed.
            dailyProgress < KM_DAILY_TARGET -> false
            !RealmCoins.alreadyReceivedRedeem(COINS_ACTION_dailyGoal) -> true
            else -> null
        }

        /**
         * All seven days, today included, must reach the target. The && skips the seven queries
         * once the weekly reward is redeemed.
         */
        fun canGetWeeklyReward() =
            !RealmCoins.alreadyReceivedRedeem(COINS_ACTION_weeklyGoal) && lastWeekProgresses.all { p -> p >= KM_DAILY_TARGET }

        fun update(
            realmPlayer: RealmPlayer = CurrentPlayerWrapper.get(),
            amount: Int,
            sync: Boolean
        ) {
            // The row is written before the player is credited, and amount is widened to Long for
            // the credit.
            RealmKilometers.new(
                playerId = realmPlayer.threadSafeUid,
                amount = amount
            )

            realmPlayer.addCoinsKilometers(
                amountKilometers = amount.toLong(), sync = sync
            )
        }

        fun toUpload(playerId: Long) = ISyncRealmModel.toUpload(playerId, RealmKilometers::class)

        fun afterUpload(realm: Realm = Realm.getDefaultInstance(), playerId: Long, uploaded: HttpToUpload<out RealmKilometers, HttpKilometer>, syncResponse: HttpToSync<out RealmKilometers, HttpKilometer>) {
            ISyncRealmModel.Companion.afterUpload(realm, playerId, uploaded, syncResponse)
        }

    }

    override var lastSync: Long? = null
    override fun asRealmObject() = this

    /**
     * The copy gets a new id derived from newPlayerId and keeps lastSync, which is set before
     * toSynced runs.
     */
    override fun createCopy(realm: Realm, newPlayerId: Long): RealmKilometers =
        RealmKilometers(newPlayerId, amount, lastUpdate).apply {
            lastSync = this@RealmKilometers.lastSync
        }.toSynced(realm) as RealmKilometers

    override fun toString() = "RealmKilometers{" +
            "playerId=" + playerId +
            ", amount=" + amount +
            ", lastUpdate=" + lastUpdate +

            "}"

    /**
     * Only lastUpdate and amount are sent; playerId and id stay local.
     */
    override fun toHttpItem(): HttpKilometer =
        HttpKilometer(lastUpdate, amount)
}

/**
 * Caps each day's counted progress and is the threshold for both rewards.
 */
const val KM_DAILY_TARGET = 100
const val KM_DEFAULT_VALUE = 0
