/*
 * Keeps the badge counts for the store and school sections and publishes the singleton Badge
 * object through a BehaviorSubject. Each Badge mutator returns whether it changed anything, and
 * the outer functions emit only when it did, so no-op updates reach no subscriber. Each count is a
 * server number plus a boolean flag passed through as1or0. Updates come from HTTP notifications,
 * local increments, school-code availability and, through the init block, the player's
 * reward-video timer. Subscribers added with on() receive emissions on the Android main thread,
 * plus one synchronous call with the current state.
 */
package eu.brilavel.quizpatente.manager

import android.app.Activity

import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.as1or0
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.models.http.sync.HttpNotifications
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import kotlin.ReplaceWith

object BnvBadgesManager {
    /**
     * Seeded with Badge, so every subscriber gets an immediate replay. Every emission is the same
     * object, so subscribers read its live getters, not a snapshot.
     */
    private val behaviorSubject = BehaviorSubject.createDefault<Badge>(Badge)
    /**
     * Whatever thread calls onNext, subscribers of this observable are called on the main thread.
     */
    private val observable: Observable<Badge> = behaviorSubject.observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs once, the first time the object is touched. It hooks player updates so that a player
     * whose nextRewardIn() is at or below zero turns the reward-video flag on.
     */
    init {
        CurrentPlayerWrapper.on(null as android.app.Activity?){
            // Emits only when the flag actually flips. Repeated player updates with the same
            // reward state produce no emission.
            if (Badge.updateRewardVideo(it.nextRewardIn() <= 0)) {
                BnvBadgesManager.behaviorSubject.onNext(Badge)
            }
        }
    }

    object Badge {
        /**
         * Derived on each read, so changing either source field is reflected at once without a
         * separate recompute step.
         */
        val store: Int
            get() = this.storeFromServer + this.rewardVideoAvailable.as1or0
        val school: Int
            get() = this.schoolFromServer + this.schoolCodeAvailability.as1or0
        private var storeFromServer = 0
        private var schoolFromServer = 0
        private var schoolCodeAvailability = false
        private var rewardVideoAvailable = false
        @Deprecated("Don't call directly, call BnvManager.from(HttpNotifications)", ReplaceWith("BnvManager.from(HttpNotifications)"))
        fun from(httpNotifications: HttpNotifications) = setValues(httpNotifications.store, httpNotifications.school)

        @Deprecated("Don't call directly, call BnvManager.updateSchoolCodeAvailability(Boolean)", ReplaceWith("BnvManager.updateSchoolCodeAvailability(Boolean)"))
        fun updateSchoolCodeAvailability(available: Boolean) = (schoolCodeAvailability != available).also {
            if (it) schoolCodeAvailability = available
        }

        @Deprecated("Don't call directly, call BnvManager.rewardVideoAvailable(Boolean)", ReplaceWith("BnvManager.rewardVideoAvailable(Boolean)"))
        fun updateRewardVideo(rewardVideoAvailable: Boolean) = (this.rewardVideoAvailable != rewardVideoAvailable).also {
            if (it) this.rewardVideoAvailable = rewardVideoAvailable
        }

        @Deprecated("Don't call directly, call BnvManager.addValues(Int,Int)", ReplaceWith("BnvManager.addValues(Int,Int)"))
        fun addValues(store: Int = 0, school: Int = 0): Boolean {
            storeFromServer += store
            schoolFromServer += school
            return store != 0 || school != 0
        }

        @Deprecated("Don't call directly, call BnvManager.setValues(Int,Int)", ReplaceWith("BnvManager.setValues(Int,Int)"))
        fun setValues(store: Int = Int.MAX_VALUE, school: Int = Int.MAX_VALUE): Boolean {
            // Int.MAX_VALUE lascia invariato il valore
            val storeChanged = if (store != Int.MAX_VALUE && store != storeFromServer) {
                storeFromServer = store
                true
            } else false
            val schoolChanged = if (school != Int.MAX_VALUE && school != schoolFromServer) {
                schoolFromServer = school
                true
            } else false
            return storeChanged || schoolChanged
        }
    }

    /**
     * Copies the notification's store and school through Badge.setValues, so an unchanged
     * notification causes no emission.
     */
    fun setValues(values: HttpNotifications) {
        if (Badge.from(values))
            behaviorSubject.onNext(Badge)
    }

    fun addValues(store: Int = 0, school: Int = 0) {
        if (Badge.addValues(store, school))
            behaviorSubject.onNext(Badge)
    }

    fun setValues(store: Int = Int.MAX_VALUE, school: Int = Int.MAX_VALUE) {
        if (Badge.setValues(store, school))
            behaviorSubject.onNext(Badge)
    }

    /**
     * With an activity that asCPA resolves, the subscription is handed to trackSubscription.
     * Otherwise it is not tracked here. skip(1) drops the seeded replay so the direct call below
     * is the only initial delivery.
     */
    fun on(disposeActivity: Activity?, onNext: (Badge) -> Unit) {
        disposeActivity?.asCPA()?.run {
            trackSubscription(observable.skip(1).subscribeFull(onNext))
        } ?: observable.skip(1).subscribeFull(onNext)
        // Called synchronously on the caller's thread; the seeded subject's replay of Badge is
        // skipped, so onNext runs once for the current state.
        onNext(Badge)
    }

    /**
     * Emits only when the school-code availability actually changes.
     */
    fun notifySchoolCodeAvailability(available: Boolean) {
        if (Badge.updateSchoolCodeAvailability(available))
            behaviorSubject.onNext(Badge)
    }

}
