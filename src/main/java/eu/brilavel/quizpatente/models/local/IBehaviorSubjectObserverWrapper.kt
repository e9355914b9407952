/*
 * Base for singletons that hold one current value in a BehaviorSubject and let UI code observe it
 * on the main thread. Each on overload ends in doSubscribe and differs in who owns the Disposable:
 * a CommonParentActivity, a BnvIFragment, a fragment's activity, or no one. Subclasses fill the
 * subject in initialize and push changes through onNext. A subscriber gets the current value at
 * once and every later value after that.
 */
package eu.brilavel.quizpatente.models.local

import android.app.Activity
import android.app.Fragment
import android.widget.TextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.bnv.BnvIFragment
import eu.brilavel.quizpatente.models.realm.ISyncRealmModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm

abstract class IBehaviorSubjectObserverWrapper<SUBJECT : Any>(protected val defaultValue: SUBJECT?) {
    /**
     * Seeded with defaultValue when one is given, so get() and new subscribers see it before any
     * onNext.
     */
    private val bs = defaultValue?.let {
        BehaviorSubject.createDefault<SUBJECT>(it)
    } ?: BehaviorSubject.create<SUBJECT>()

    private val obs = bs.observeOn(AndroidSchedulers.mainThread())

    /**
     * An existing value is delivered synchronously on the caller's thread. skip(1) drops the
     * replay of that same value, which would otherwise arrive a second time later on the main
     * thread.
     */
    private fun doSubscribe(onNext: (SUBJECT) -> Unit): Disposable {
        if(bs.hasValue()) {
            onNext(bs.value!!)
            return obs.skip(1).subscribeFull(onNext)
        }
        return obs.subscribeFull(onNext)
    }

    /**
     * Only a CommonParentActivity tracks the subscription. Otherwise the Disposable is discarded
     * and nothing here disposes it.
     */
    fun on(disposeActivity: Activity?, onNext: (SUBJECT) -> Unit)  {
        val activity = disposeActivity.asCPA()
        if (activity != null) {
            activity.trackSubscription(doSubscribe(onNext))
        } else {
            doSubscribe(onNext)
        }
    }

    fun <VALUE> on(
        disposeActivity: Activity?,
        map: (SUBJECT)->VALUE,
        onNext: (VALUE)->Unit
    ) = on(disposeActivity) {
        onNext(map(it))
    }

    /**
     * Holds `any` weakly so the subscription doesn't keep it alive; once it is collected, the
     * callback receives null.
     */
    fun <ANY : Any>on(disposeActivity: Activity?, any: ANY, onNext: (SUBJECT, ANY?)->Unit) {
        val ref = any.weak()
        on(disposeActivity) {
            onNext(it, ref.get())
        }
    }

    fun on(disposeActivity: Activity?, textView: TextView, map: (SUBJECT)->String) {
        // The nanoTime tag marks the latest binding. If the view is bound at t1 and again at t2,
        // the tag becomes t2, and the t1 subscription stops writing text.
        val marker = System.nanoTime()
        textView.setTag(R.id.observer_binding_marker, marker)
        on(
            disposeActivity,
            textView
        ) { next, view ->
            // Skip updates if the view has since been bound to another observer
            view?.takeIf {
                it.getTag(R.id.observer_binding_marker) == marker
            }?.let {
                it.text = map(next)
            }
        }
    }

    /**
     * Ownership is chosen in this order: a BnvIFragment, then a CommonParentActivity host, and
     * otherwise no owner.
     */
    fun on(disposeFragment: Fragment?, onNext: (SUBJECT) -> Unit)  {
        when(disposeFragment) {
            null -> doSubscribe(onNext)

            is BnvIFragment ->
                disposeFragment.trackSubscription(doSubscribe(onNext))

            else -> when(val act = disposeFragment.activity) {
                null -> doSubscribe(onNext)
                is CommonParentActivity ->
                    act.trackSubscription(doSubscribe(onNext))
                else -> doSubscribe(onNext)
            }
        }
    }

    fun <VALUE> on(
        disposeFragment: Fragment?,
        map: (SUBJECT)->VALUE,
        onNext: (VALUE)->Unit
    ) = on(disposeFragment) {
        onNext(map(it))
    }

    fun <ANY : Any>on(disposeFragment: Fragment?, any: ANY, onNext: (SUBJECT, ANY?)->Unit) {
        val ref = any.weak()
        on(disposeFragment) {
            onNext(it, ref.get())
        }
    }

    fun on(disposeFragment: Fragment?, textView: TextView, map: (SUBJECT)->String) {
        // Same marker scheme as the Activity overload.
        val marker = System.nanoTime()
        textView.setTag(R.id.observer_binding_marker, marker)
        on(
            disposeFragment,
            textView
        ) { next, view ->
            // Skip updates if the view has since been bound to another observer
            view?.takeIf {
                it.getTag(R.id.observer_binding_marker) == marker
            }?.let {
                it.text = map(next)
            }
        }
    }

    /**
     * Returns the subject's value, or defaultValue when nothing has been emitted.
     */
    open fun get():SUBJECT? = if (bs.hasValue()) {
        bs.value ?: defaultValue
    }  else {
        defaultValue
    }

    /**
     * Emits on the caller's thread. Observers using obs receive the value on the main thread.
     */
    fun onNext(event: SUBJECT) = bs.onNext(event)

    /**
     * Hands the private subject and the predicate to ISyncRealmModel.UpdateBehaviorSubject.
     */
    fun createUpdateBehaviorSubject(
        isCandidateItem: (SUBJECT, SUBJECT?, SUBJECT?) -> Boolean
    ) = ISyncRealmModel.UpdateBehaviorSubject(
        bs, isCandidateItem
    )

    /**
     * Subclasses load or derive their starting value from the given Realm here.
     */
    abstract fun initialize(realm: Realm)
}
