/*
 * Provides a base Activity that wraps each screen's content in a shared layout. The layout holds a
 * slide-in popup, a shadow, a progress bar and an optional banner ad slot, and extension helpers
 * reach the activity from views and contexts. Every setContentView variant goes through
 * setWrappedContent, so the popup views exist before showPopup, internalDismissPopup or
 * onBackPressed look them up by id. The lifecycle overrides forward to Chartboost, release tracked
 * Rx subscriptions, the in-app service and banner AdViews, and show a one-time tutorial popup
 * after resume. Child activities send instructions back through result extras, which
 * onActivityResult reads before passing the result to the Facebook, purchase and QR code handlers.
 */
package eu.brilavel.quizpatente.activity.utils

import android.app.Activity
import android.content.Context
import android.view.View

import eu.brilavel.quizpatente.extensions.activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.chartboost.sdk.Chartboost
import com.facebook.CallbackManager
import com.facebook.ads.AdView
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.IntentFilterActivity
import eu.brilavel.quizpatente.activity.barcode.onQRcodeActivityResult
import eu.brilavel.quizpatente.activity.profile.startFbCompleteActivity
import eu.brilavel.quizpatente.activity.quiz.game.GameCardActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.QuizMinActivity
import eu.brilavel.quizpatente.activity.theory.ChapterActivity
import eu.brilavel.quizpatente.activity.vehicles.CarDealerActivity
import eu.brilavel.quizpatente.activity.vehicles.GarageActivity
import eu.brilavel.quizpatente.activity.weekly.WeeklyRecapActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.dp2px
import eu.brilavel.quizpatente.extensions.inflater
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.inapp.Purchase
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.manager.InAppManager
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.IFbLoginPerformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.childrenSequence
import eu.brilavel.quizpatente.utils.eg_tutorial_chapter_message
import eu.brilavel.quizpatente.utils.eg_tutorial_garage_message
import eu.brilavel.quizpatente.utils.eg_tutorial_garage_title
import eu.brilavel.quizpatente.utils.eg_tutorial_quiz_message
import eu.brilavel.quizpatente.utils.eg_tutorial_stackquiz_message
import eu.brilavel.quizpatente.utils.eg_tutorial_weeklyrecap_message
import eu.brilavel.quizpatente.utils.eg_tutorial_weeklyrecap_title

/**
 * Resolves the view's hosting activity and runs block on it only when it is a
 * CommonParentActivity; yields null for a null view or any other activity type.
 */
fun <RETURN> View?.onCPA(block: CommonParentActivity.() -> RETURN): RETURN? =
    this?.activity.cast<CommonParentActivity>()?.let(block)

/**
 * The reified type lets block run with the concrete subclass as receiver; a null receiver or a
 * different type gives null without calling block.
 */
inline fun <reified ACTIVITY: Activity, RETURN> Activity?.ifActivity(block: ACTIVITY.() -> RETURN): RETURN? =
    (this as? ACTIVITY)?.let(block)

inline fun <reified ACTIVITY: Activity> Activity?.cast() = this as? ACTIVITY

fun Context?.asCPA() = this as? CommonParentActivity

/**
 * Same as the View variant, but starting from an activity that may already be null.
 */
fun <RETURN> Activity?.onCPA(block: CommonParentActivity.() -> RETURN): RETURN? =
    cast<CommonParentActivity>()?.let(block)

abstract class CommonParentActivity : Activity(),
                                      IFbLoginPerformer<CommonParentActivity> {

    override var fbCallbackManager: CallbackManager? = null

    // On login success the callback receives this activity, the login result, name and picture,
    // and opens the Facebook completion screen with the access token; merge is passed through
    // unchanged.
    fun performFbLoginAndRestart(merge: Boolean) {
        performFbLogin(this) { cpa, loginResult, name, picture -> cpa.startFbCompleteActivity(merge, loginResult.accessToken.token, name, picture, false) }
    }

    // Holds every Disposable given to trackSubscription; all of them are disposed together in
    // onDestroy.
    private val subscriptions = CompositeDisposable()
    // Bound elsewhere; if set, it is unbound in onDestroy.
    var inAppService: InAppManager.InAppService? = null

    override fun setContentView(layoutResID: Int) {
        setWrappedContent(layoutResID, null, null)
    }

    override fun setContentView(view: View) {
        setWrappedContent(null, view, null)
    }

    fun setContentFragment(fragment: Fragment) {
        setWrappedContent(null, null, fragment)
    }

    // Subclasses override this to return true to get a banner loaded into ad_container when their
    // content is set.
    open fun shouldDisplayBannerAd() = false

    // Callers pass exactly one non-null source; the when takes the first non-null in the order
    // layout, view, fragment. The shadow starts non-clickable so taps reach the content while no
    // popup is open.
    private fun setWrappedContent(layoutResID: Int?, view: View?, fragment: Fragment?) {

        val context = this

        val fullView = context.inflater.inflate(R.layout.activity_awrapper, null) as ViewGroup
        fullView.findViewById<ComfortaaButton>(R.id.popup_dismissbutton).setOnClickListener { internalDismissPopup() }
        fullView.findViewById<FrameLayout>(R.id.popup_layout_shadow).setOnClickListener { hidePopup() }
        fullView.findViewById<FrameLayout>(R.id.popup_layout_shadow).isClickable = false

        when {
            // Inflating against the content frame with attachToRoot false applies that frame's
            // layout params, then the view is added explicitly.
            layoutResID != null -> fullView.findViewById<FrameLayout>(R.id.content).addView(context.inflater.inflate(layoutResID, fullView.findViewById<FrameLayout>(R.id.content), false))
            view != null -> fullView.findViewById<FrameLayout>(R.id.content).addView(view)
            // commit only schedules the transaction, so by the time it runs, the content frame is
            // attached by the super.setContentView call below; commitAllowingStateLoss does not
            // throw if state was already saved.
            fragment != null -> fragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss()
        }

        // Runs before the wrapper is attached, so the ad container is found directly in fullView.
        loadBannerAd(fullView)

        super.setContentView(fullView)
    }

    private fun loadBannerAd(rootView: View) {
        if (shouldDisplayBannerAd()) {
            val adContainer = rootView.findViewById<FrameLayout>(R.id.ad_container)
            AdvManager.loadBanner(adContainer)
        }
    }

    // Height of the popup, used to slide it in and out
    private var popupHeight: Int = 0
    // Navigation bar colour saved before the first popup and restored when a popup is dismissed;
    // null means nothing has been saved yet. It is never reset, so later popups keep the first
    // saved colour and recolour the bar only when their slide-in ends.
    private var prepopupNavigationBarColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsScreen()
    }

    override fun onStart() {
        super.onStart()

        // Each lifecycle callback is forwarded to the Chartboost SDK, which also gets first chance
        // at back presses.
        Chartboost.onStart(this)
    }

    override fun onResume() {
        super.onResume()

        Chartboost.onResume(this)
    }

    override fun onPause() {
        super.onPause()

        Chartboost.onPause(this)
    }

    override fun onStop() {
        super.onStop()

        Chartboost.onStop(this)
    }

    override fun onPostResume() {
        super.onPostResume()

        // Runs after resume so the wrapper layout is set; if the popup root is not yet measured,
        // showPopup retries on its own.
        showTutorial()
    }

    // Tears down in this order before super: Chartboost, Rx subscriptions, the in-app service
    // binding, then any AdView in the ad container. The ?. chain skips ad cleanup when there is no
    // ad container.
    override fun onDestroy() {
        Chartboost.onDestroy(this)
        subscriptions.dispose()

        inAppService?.unbindService(this)

        findViewById<FrameLayout>(R.id.ad_container)?.childrenSequence()?.mapNotNull { if (it is AdView) it else null }?.forEach { it.destroy() }

        super.onDestroy()
    }

    // Lets subclasses tie subscriptions to this activity's lifetime so they end in onDestroy.
    fun trackSubscription(vararg subscribe: Disposable) {
        subscriptions.addAll(*subscribe)
    }

    /**
     * The buttons given as an array; each text is a string resource id (0 = none) or a text.
     */
    fun showPopup(buttons: Array<out Pair<Any, ((Button) -> Unit)?>>,
                  title: Any? = null,
                  message: Any? = null,
                  dismissButton: Any? = null,
                  dismissOnClick: ((Button) -> Unit)? = null,
                  @ColorInt bkgColorInt: Int? = null,
                  @ColorRes bkgColorRes: Int? = null) {
        // Converts each text: a non-zero Int is read as a string resource, 0 or null becomes null,
        // and anything else uses toString. For example, a button Pair(0, cb) gets the label ""
        // because of the ?: below.
        val text = { t: Any? -> if (t is Int) t.takeIf { it != 0 }?.let { getString(it) } else t?.toString() }
        showPopup(*buttons.map { Pair(text(it.first) ?: "", it.second) }.toTypedArray(), title = text(title), message = text(message),
                  dismissButton = text(dismissButton), dismissOnClick = dismissOnClick, bkgColorInt = bkgColorInt, bkgColorRes = bkgColorRes)
    }

    // Unlike title, message and dismissButton, where 0 means none, every button id is passed to
    // getString, so each must be a real string resource.
    fun showPopup(vararg buttons: Pair<Int, ((Button) -> Unit)?>,
                  @StringRes title: Int = 0,
                  @StringRes message: Int = 0,
                  @StringRes dismissButton: Int = 0,
                  dismissOnClick: ((Button) -> Unit)? = null,
                  @ColorInt bkgColorInt: Int? = null,
                  @ColorRes bkgColorRes: Int? = null) {


        showPopup(*buttons.map { Pair(getString(it.first), it.second) }.toTypedArray(),
                  title = if (title != 0) getString(title) else null,
                  message = if (message != 0) getString(message) else null,
                  dismissButton = if (dismissButton != 0) getString(dismissButton) else null,
                  dismissOnClick = dismissOnClick,
                  bkgColorInt = bkgColorInt,
                  bkgColorRes = bkgColorRes)
    }

    // Every showPopup overload ends here. The popup views are reused, so each call resets the
    // title, message, buttons and colour left by the previous popup.
    fun showPopup(vararg buttons: Pair<String, ((Button) -> Unit)?>,
                  title: String? = null,
                  message: String? = null,
                  dismissButton: String? = null,
                  dismissOnClick: ((Button) -> Unit)? = null,
                  @ColorInt bkgColorInt: Int? = null,
                  @ColorRes bkgColorRes: Int? = null) {

        // Eventual retry if first run rendering is not finished
        if (findViewById<RelativeLayout>(R.id.popup_wrapper_root).height == 0) {
            // While the popup root has height 0 (not yet laid out), the same call is retried every
            // 500 ms with identical arguments until the root has been measured.
            findViewById<RelativeLayout>(R.id.popup_wrapper_root).postDelayed({ showPopup(*buttons, title = title, message = message, dismissButton = dismissButton, dismissOnClick = dismissOnClick, bkgColorInt = bkgColorInt, bkgColorRes = bkgColorRes) }, 500)
            return
        }

        when {
            title != null -> {
                findViewById<ComfortaaTextView>(R.id.popup_title).visibility = View.VISIBLE
                findViewById<ComfortaaTextView>(R.id.popup_title).text = title
            }
            else          -> findViewById<ComfortaaTextView>(R.id.popup_title).visibility = View.GONE
        }
        // Without a dismiss label, the button falls back to R.string.cancel.
        findViewById<ComfortaaButton>(R.id.popup_dismissbutton).text = dismissButton ?: findViewById<ComfortaaButton>(R.id.popup_dismissbutton).context.getString(R.string.cancel)
        // The listener is replaced on each call. The popup starts dismissing before the caller's
        // dismissOnClick runs.
        findViewById<ComfortaaButton>(R.id.popup_dismissbutton).setOnClickListener { btn ->
            btn.activity.asCPA()?.internalDismissPopup()
            dismissOnClick?.invoke(btn as Button)
        }
        // Drops buttons left over from the previous popup before adding the new ones.
        findViewById<LinearLayout>(R.id.popup_buttons_layout).removeAllViews()
        // Colour priority is explicit colour int, then colour resource, then Colors.blue_store.
        // For example, with bkgColorInt null and bkgColorRes set, the resource colour is used.
        val resolvedPopupColorInt = bkgColorInt
                                    ?: bkgColorRes?.let { ContextCompat.getColor(this, it) }
                                    ?: Colors.blue_store
        findViewById<LinearLayout>(R.id.popup_area).setBackgroundColor(resolvedPopupColorInt)

        // The current bar colour is saved only once, while nothing is saved yet.
        if (prepopupNavigationBarColor == null) {
            prepopupNavigationBarColor = navigationBarColorInt()
            navigationBarColorInt(resolvedPopupColorInt)
        }

        buttons.forEach { (first, second) ->
            with(findViewById<LinearLayout>(R.id.popup_buttons_layout)) {
                // Buttons take their look from the PopupButton theme attribute, are full width,
                // and are spaced 10 dp apart.
                val button = ComfortaaButton(this@CommonParentActivity, null, R.attr.PopupButton)
                button.text = first
                button.setOnClickListener {
                    // Each button dismisses the popup first, then runs its own callback, which may
                    // be null.
                    button.activity.asCPA()?.internalDismissPopup()
                    second?.invoke(button)
                }
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = 10.dp2px
                addView(button, layoutParams)
            }
        }

        // Get the show dialog height (accounting for its total height)
        popupHeight = findViewById<RelativeLayout>(R.id.popup_wrapper_root).findViewById<FrameLayout>(R.id.popup_layout).layoutParams.apply { height = findViewById<RelativeLayout>(R.id.popup_wrapper_root).height }.height

        // Animate the dialog into view
        findViewById<FrameLayout>(R.id.popup_layout)
                .animate()
                .setUpdateListener { animation ->
                    (findViewById<FrameLayout>(R.id.popup_layout).layoutParams as RelativeLayout.LayoutParams).topMargin = -(animation.animatedFraction * popupHeight).toInt()
                    // Each frame sets topMargin to -(fraction × popupHeight). With a height of
                    // 1200 it goes 0, -600, -1200, so 0 is the hidden state and -popupHeight the
                    // shown one; onBackPressed relies on this.
                    findViewById<FrameLayout>(R.id.popup_layout).requestLayout()
                }
                .setDuration(300)
                .withEndAction {
                    // The bar colour is applied again when the slide ends, so popups after the
                    // first also recolour it.
                    navigationBarColorInt(resolvedPopupColorInt)
                }
                .start()

        // Animate the shadow in
        findViewById<RelativeLayout>(R.id.popup_wrapper_root).findViewById<FrameLayout>(R.id.popup_layout_shadow).animate()
                .alpha(1f).setDuration(300).start()

        // Tapping the shadow now calls hidePopup, so a tap outside the dialog dismisses it.
        findViewById<FrameLayout>(R.id.popup_layout_shadow).isClickable = true

        if (message != null) {
            findViewById<ComfortaaTextView>(R.id.popup_message).visibility = View.VISIBLE
            findViewById<ComfortaaTextView>(R.id.popup_message).text = message
        } else {
            findViewById<ComfortaaTextView>(R.id.popup_message).visibility = View.GONE
        }
    }

    // Reverses showPopup. It is called from the dismiss and popup buttons and through hidePopup,
    // and does not run dismissOnClick itself.
    internal fun internalDismissPopup() {
        // Hide the dialog
        findViewById<FrameLayout>(R.id.popup_layout)
                .animate()
                .setUpdateListener { animation ->
                    (findViewById<FrameLayout>(R.id.popup_layout).layoutParams as RelativeLayout.LayoutParams).topMargin = ((animation.animatedFraction - 1) * popupHeight).toInt()
                    // topMargin = (fraction - 1) × popupHeight. With a height of 1200 it goes
                    // -1200, -600, 0, ending in the hidden state.
                    findViewById<FrameLayout>(R.id.popup_layout).requestLayout()
                }
                .setDuration(300)
                .withEndAction {
                    // Copied to a local val so the mutable property can be smart-cast to non-null.
                    val realPrepopupNavigationBarColor = prepopupNavigationBarColor
                    if (realPrepopupNavigationBarColor != null) {
                        navigationBarColorInt(realPrepopupNavigationBarColor)
                    }
                }
                .start()

        // Animate the shadow away
        findViewById<FrameLayout>(R.id.popup_layout_shadow)
                .animate()
                .alpha(0f)
                .withEndAction {
                    // Once faded out, the shadow stops catching taps, and the old buttons with
                    // their callbacks are removed.
                    findViewById<FrameLayout>(R.id.popup_layout_shadow).isClickable = false
                    findViewById<LinearLayout>(R.id.popup_buttons_layout).removeAllViews()
                }
                .setDuration(300).start()
    }

    // Clicking the dismiss button, rather than calling internalDismissPopup, also runs the
    // caller's dismissOnClick.
    private fun hidePopup() {
        findViewById<ComfortaaButton>(R.id.popup_dismissbutton).performClick()
    }

    // The ?. skips layouts that have no progress bar.
    fun showProgress() {
        findViewById<ProgressBar>(R.id.wt_progressbar)?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        findViewById<ProgressBar>(R.id.wt_progressbar)?.visibility = View.GONE
    }

    // Final, so subclasses change back behaviour through onBackPressedAfterPopup. A press that
    // Chartboost consumes stops here.
    final override fun onBackPressed() {
        if (Chartboost.onBackPressed()) {
            return
        }

        // This parses as (margin ?: 0) != 0, so a non-zero popup margin means a popup is open and
        // back closes it instead of leaving. If closing throws, normal back handling runs.
        if ((findViewById<FrameLayout>(R.id.popup_layout)?.layoutParams as? RelativeLayout.LayoutParams)?.topMargin ?: 0 != 0) {
            try {
                hidePopup()
            } catch (e: Exception) {
                onBackPressedAfterPopup()
            }
        } else {
            onBackPressedAfterPopup()
        }
    }

    // Default back behaviour, reached only when no popup is open or closing it failed.
    open fun onBackPressedAfterPopup() {
        super.onBackPressed()
    }

    // Returns RESULT_OK with the finish code in the extras. The parent's onActivityResult reads it
    // and, if its onActivityResultPropagateFinishCheck returns true, calls this with the same
    // code. The finishes chain up until an activity returns false.
    fun finish_propagateFinish(@FinishCode finishCode: Int) {
        setResult(Activity.RESULT_OK, finish_propagateFinish_applyToDataIntent(finishCode = finishCode))
        finish()
    }

    private fun finish_propagateFinish_applyToDataIntent(data: Intent = Intent(), @FinishCode finishCode: Int) = data.apply {
        putExtra("CompositeDisposable_Activity.propagateFinish", finishCode)
    }

    // The parent activity shows a popup with these texts once it receives this result.
    fun finish_popupOnParent(title: String, message: String, dismissButton: String, @ColorInt bkgColorInt: Int? = null, @ColorRes bkgColorRes: Int? = null) {
        setResult(Activity.RESULT_OK, finish_popupOnParent_applyToDataIntent(Intent(), title, message, dismissButton, bkgColorInt, bkgColorRes))
        finish()
    }

    // Colours are stored only when given. The parent reads a missing value or 0 as none, so a
    // bkgColorInt of 0 falls back to the default colour.
    private fun finish_popupOnParent_applyToDataIntent(data: Intent, title: String, message: String, dismissButton: String, @ColorInt bkgColorInt: Int?, @ColorRes bkgColorRes: Int?) = data.apply {
        putExtra("CompositeDisposable_Activity.popupOnParent.title", title)
        putExtra("CompositeDisposable_Activity.popupOnParent.message", message)
        putExtra("CompositeDisposable_Activity.popupOnParent.dismissButton", dismissButton)
        if (bkgColorInt != null) {
            putExtra("CompositeDisposable_Activity.popupOnParent.bkgColorInt", bkgColorInt)
        }
        if (bkgColorRes != null) {
            putExtra("CompositeDisposable_Activity.popupOnParent.bkgColorRes", bkgColorRes)
        }
    }

    // Subclasses return true for the codes they should pass on. The default false stops the chain.
    // The value is -1 when the result carried no finish code.
    @Deprecated("You should never call this method, only implement it")
    protected open fun onActivityResultPropagateFinishCheck(@FinishCode resultCode: Int) = false

    private fun showTutorial() {
        // Keyed by the concrete class name and defaulting to true. The flag is set to false before
        // the popup is built, so even classes without a tutorial, which return early, are marked
        // as shown.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TutorialNeverDisplayedFor_${javaClass.canonicalName}", true)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("TutorialNeverDisplayedFor_${javaClass.canonicalName}", false).apply()
            val context = this
            val title: String
            val message: String
            when (this) {
                is CarDealerActivity    -> {
                    title = R.string.tutorial_cardealer_title.resString(context)
                    message = R.string.tutorial_cardealer_message.resString(context)
                }
                is ChapterActivity      -> {
                    title = R.string.tutorial_chapter_title.resString(context)
                    message = eg_tutorial_chapter_message()
                }
                is GameCardActivity     -> {
                    title = R.string.tutorial_stackquiz_title.resString(context)
                    message = eg_tutorial_stackquiz_message()
                }
                is GarageActivity       -> {
                    title = eg_tutorial_garage_title()
                    message = eg_tutorial_garage_message()
                }
                is QuizMinActivity      -> {
                    title = R.string.tutorial_quiz_title.resString(context)
                    message = eg_tutorial_quiz_message()
                }
                is WeeklyRecapActivity  -> {
                    title = eg_tutorial_weeklyrecap_title()
                    message = eg_tutorial_weeklyrecap_message()
                }
                else                    -> return
            }
            // Shows the tutorial with the R.string.ho_capito label on the dismiss button.
            showPopup(title = title,
                      message = message,
                      dismissButton = R.string.ho_capito.resString(context))
        }
    }

    // Order: Facebook callback, finish propagation, popup from the child, purchase handling, a
    // finish for IntentFilterActivity, then the QR code result. Each step runs whatever the
    // request code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        onActivityFbResult(requestCode, resultCode, data)

        val extras = data?.extras
        if (extras != null) {
            // The default -1 marks a result that carries no finish code.
            val finishCode = extras.getInt("CompositeDisposable_Activity.propagateFinish", -1)
            if (onActivityResultPropagateFinishCheck(finishCode)) {
                // The rest of this method still runs after the finish request.
                finish_propagateFinish(finishCode)
            }

            val popupTitle = extras.getString("CompositeDisposable_Activity.popupOnParent.title", null)
            // A popup is shown only when the title, message and dismiss label are all present; if
            // any is missing, nothing is shown.
            if (popupTitle != null) {
                val message = extras.getString("CompositeDisposable_Activity.popupOnParent.message", null)
                if (message != null) {
                    val dismissButton = extras.getString("CompositeDisposable_Activity.popupOnParent.dismissButton", null)
                    if (dismissButton != null) {
                        val bkgColorInt = extras.getInt("CompositeDisposable_Activity.popupOnParent.bkgColorInt", 0).takeIf { it != 0 }
                        val bkgColorRes = extras.getInt("CompositeDisposable_Activity.popupOnParent.bkgColorRes", 0).takeIf { it != 0 }
                        showPopup(title = popupTitle, message = message, dismissButton = dismissButton, dismissOnClick = null, bkgColorInt = bkgColorInt, bkgColorRes = bkgColorRes)
                    }
                }
            }
        }

        // A successful purchase is checked and consumed through RealmPurchase. An error is
        // reported to analytics without product data and logged as readable text.
        InAppManager.onActivityPurchaseResult(this, requestCode, resultCode, data,
                                 { purchase: Purchase, skuDollarsDetails: SkuDollarsDetails ->
                                     RealmPurchase.checkAndConsumePurchase(this, purchase, skuDollarsDetails)
                                 },
                                 { error ->
                                     analyticsEvent("purchaseError", "product" to "info not available", "price" to "info not available")
                                     Log.e("Purchase Err", Purchase.intToHumanReadableError(error))
                                 })

        // If we have an intent filter, finish immediately
        if (this is IntentFilterActivity) {
            finish()
        }

        // The QR code handler also receives every result.
        onQRcodeActivityResult(requestCode, resultCode, data)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // The framework routes plain startActivity here with -1. Swapping in the base code means
        // those children also report results back, so their finish and popup extras reach
        // onActivityResult.
        super.startActivityForResult(intent, if (requestCode == -1) FINISH_CODE_FINISH_BASE else requestCode, options)
    }

    companion object {
        /**
         * The finish codes below are derived from this base: 100000, 100001 and 100002.
         */
        private const val FINISH_CODE_FINISH_BASE = 99999

        @FinishCode const val FINISH_CODE_FINISH_WALKTHROUGH = FINISH_CODE_FINISH_BASE + 1
        @FinishCode const val FINISH_CODE_FINISH_QUIZSTACK   = FINISH_CODE_FINISH_BASE + 2
        @FinishCode const val FINISH_CODE_FINISH_QUIZMIN     = FINISH_CODE_FINISH_BASE + 3

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(FINISH_CODE_FINISH_WALKTHROUGH, FINISH_CODE_FINISH_QUIZSTACK, FINISH_CODE_FINISH_QUIZMIN)
        annotation class FinishCode
    }
}
