package eu.brilavel.quizpatente.activity.coins

import android.os.Bundle
import android.preference.PreferenceManager
import android.text.format.DateUtils
import android.view.ViewTreeObserver
import android.widget.Button

import androidx.core.content.ContextCompat

import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import com.google.android.play.core.review.ReviewManagerFactory

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.asBitmap
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.statusBarColorRes
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPurchase

import kotlinx.android.synthetic.main.activity_coins.*

/**
 * This activity shows the user how many coins he has unlocked with his purchase
 */
class CoinsActivity : CommonParentActivity() {

    /*
     * Base methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsScreen("CoinsUnlockedViewController")

        statusBarColorRes(R.color.btnGreen)
        navigationBarColorRes(R.color.btnGreen)

        setContentView(R.layout.activity_coins)

        // The key must match COINS_ACTIVITY_EXTRA_COINS_QTY in CoinsActivityKt. A missing extra
        // shows 1 coin.
        val coinsQty = intent.getIntExtra("CoinsActivityExtraCoinsQty", 1)

        coins_message.text = CurrentPlayerWrapper.formatWithName(this, R.string.grazie_xxx_per_aver_contribuito_a_mantenere_l_istruzione_gratuita)

        // The purchase button
        btn_purchase_more.setOnClickListener {
            RealmPurchase.proposeMoreCoinsPurchase(this@CoinsActivity, "coinsUnlocked")
        }

        // The dismiss button
        btn_dismiss.setOnClickListener {
            this@CoinsActivity.onBackPressed()
        }

        // Launch the confetti
        onNewPurchase(coinsQty)

        // Analytics.
        analyticsEvent("coinsPurchaseProposal", "unlocked" to coinsQty)

        // Prompt the user for an in-app review.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // The stored value is the earliest time for the next proposal. The default 0 makes the
        // first visit always eligible.
        if (prefs.getLong("next_review_proposal", 0) < System.currentTimeMillis()) {

            val manager = ReviewManagerFactory.create(this)
            // If this request fails, nothing is stored, so the next visit tries again.
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    // We got the ReviewInfo object.
                    val reviewInfo = request.result
                    // This listener runs whether or not the user actually left a review.
                    manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener {
                        // The flow has finished.
                        // Leave alone at least 3 days before the next proposal (even if the user refuses or we are not certain he left a feedback)
                        val prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit()
                        // 3 days = 3 × 86,400,000 = 259,200,000 ms after completion.
                        prefsEditor.putLong("next_review_proposal", System.currentTimeMillis() + (3 * DateUtils.DAY_IN_MILLIS)).apply()
                    }
                }
            }
        }
    }

    /*
     * Activity methods
     */

    /**
     * Method called when a new purchase has been done
     * The purpose is to update the interface, to reflect new available coins and to show a cool "confetti" effect
     *
     * @param coinsQty quantity of coins unlocked by the purchase
     */
    fun onNewPurchase(coinsQty: Int) {

        // The title
        coins_title.text = this@CoinsActivity.resources.getQuantityString(R.plurals.xxx_coins, coinsQty, coinsQty)

        // If we haven't the correct size already defined, update when the view is totally layed out
        if (content.width != 0) {
            // A non-zero width means layout is done, so the emitter position can be computed now.
            startConfetti()
        } else {
            // The listener reaches the activity only through weakThis. If get() returns null,
            // nothing starts and the listener stays registered.
            val weakThis = weak()
            content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed after the first start, so the confetti launches only
                    // once.
                    weakThis.get()?.let {
                        it.startConfetti()

                        // Cancel the listening
                        it.content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    // A user not logged into the server gets a login popup instead of leaving. Choosing "not now"
    // finishes the activity.
    override fun onBackPressedAfterPopup() {
        // If not already logged into the server, propose to log in with Facebook
        if (!CurrentPlayerWrapper.get().isServerLogged) {
            showPopup(arrayOf(Pair(getString(R.string.registrati_con_facebook)) { btn: Button ->
                btn.activity?.let { if (it is CommonParentActivity) it.performFbLoginAndRestart(true) }
            }),
                    CurrentPlayerWrapper.formatWithName(this, R.string.coins_nologged_title_xxx),
                    CurrentPlayerWrapper.formatWithName(this, R.string.coins_nologged_message_xxx),
                    getString(R.string.non_ora),
                    { btn: Button ->

                        btn.activity?.finish()
                    })

        } else {
            super.onBackPressedAfterPopup()
        }
    }

    /**
     * Start the falling coins show!!
     */
    private fun startConfetti() {
        // If the drawable or its bitmap is null, no confetti is shown. The emitter sits at the
        // horizontal centre, half a height above the top. That gives about 5 s × 200/s ≈ 1000
        // coins.
        ContextCompat.getDrawable(this, R.drawable.ic_coin_24dp)?.asBitmap()?.let { coinBitmap ->
            val confGen = ConfettoGenerator { BitmapConfetto(coinBitmap) }

            // More density, more velocity
            ConfettiManager(this, confGen, ConfettiSource(content.width / 2, -content.height / 2), content)
                    .setEmissionDuration(5000)
                    .setEmissionRate(200f)
                    .setVelocityX(150f, 1000f)
                    .setVelocityY(1250f)
                    .setRotationalVelocity(360f, 360f)
                    .animate()
        }
    }
}
