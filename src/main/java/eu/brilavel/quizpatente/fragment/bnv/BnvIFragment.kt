/*
 * Base fragment that holds back a subclass's "displayed" action until its view is ready, ties Rx
 * subscriptions to the view's lifetime and passes activity results to the Facebook login handling.
 * notifyOnBnvDisplayed calls performOnBnvDisplayed directly when the view with store_recyclerview
 * exists. Otherwise it sets a flag, which onViewCreated reads and clears after the subclass hook
 * onViewCreated_ has run. Both methods use the same MutableBoolean as their lock. Subscriptions
 * added through trackSubscription are disposed in onDestroyView.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.facebook.CallbackManager
import com.facebook.login.LoginResult

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.utils.IFbLoginPerformer
import eu.brilavel.quizpatente.utils.mutable.MutableBoolean

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable


abstract class BnvIFragment : Fragment(), IFbLoginPerformer<BnvIFragment> {
    /**
     * Holds the disposables added through trackSubscription until onDestroyView disposes them.
     */
    private val subscriptions = CompositeDisposable()
    // Set when the BNV display notification arrives before the view exists
    private var callOnBnvDisplayedAfterOnCreatedView = MutableBoolean(false)

    override var fbCallbackManager: CallbackManager? = null
    override fun performFbLogin(context: Context, loginResult: ((BnvIFragment, LoginResult, String?,
                String?) -> Unit)?) {
        super.performFbLogin(context, loginResult)
    }
    /**
     * Reached from onActivityResult below, so every activity result also goes through the
     * interface's default handling.
     */
    override fun onActivityFbResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityFbResult(requestCode, resultCode, data)
    }

    // Hook for subclasses, since onViewCreated is final
    open fun onViewCreated_(view: View?, savedInstanceState: Bundle?) {}
    final override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated_(view, savedInstanceState)
        // The lock pairs with notifyOnBnvDisplayed: a notification either finds the view or has
        // already set the flag. Clearing the flag stops a later view creation from running the
        // action again.
        synchronized(callOnBnvDisplayedAfterOnCreatedView) {
            if (!callOnBnvDisplayedAfterOnCreatedView.value)
                return
            callOnBnvDisplayedAfterOnCreatedView.value = false
        }
        // Runs outside the synchronized block, so subclass code doesn't execute while the lock is
        // held.
        performOnBnvDisplayed()
    }

    protected open fun performOnBnvDisplayed() {
    }
    fun notifyOnBnvDisplayed() {
        synchronized(callOnBnvDisplayedAfterOnCreatedView) {
            // Readiness means the view contains R.id.store_recyclerview. A null view or a layout
            // without that id both defer the call to onViewCreated.
            if (view?.findViewById<RecyclerView?>(R.id.store_recyclerview) == null) {
                callOnBnvDisplayedAfterOnCreatedView.value = true
                return
            }
        }
        performOnBnvDisplayed()
    }

    /**
     * Takes several disposables in one call; they stay tracked only until the current view is
     * destroyed.
     */
    fun trackSubscription(vararg subscribe: Disposable?) {
        subscriptions.addAll(*subscribe)
    }

    override fun onDestroyView() {
        // clear() disposes the tracked subscriptions but keeps the container usable for the next
        // view.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the framework's own handling, for every request code.
        onActivityFbResult(requestCode, resultCode, data)
    }
}
