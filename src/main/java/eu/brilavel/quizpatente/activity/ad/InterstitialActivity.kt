/*
 * Shows an ad screen. A native or banner ad is placed in its container by AdvManager, and a
 * purchase button proposes the pro upgrade through RealmPurchase. A dismiss button stays invisible
 * at first, then fades in and acts as back.
 */
package eu.brilavel.quizpatente.activity.ad

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import eu.brilavel.quizpatente.utils.Colors

class InterstitialActivity : CommonParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBarColorInt(Colors.grey_button)
        navigationBarColorInt(Colors.grey_button)
        setContentView(R.layout.activity_interstitial)

        val btnNoGrazie = findViewById<ComfortaaTextView>(R.id.btn_no_grazie)

        // ===================================================
        // Animate btnNoGrazie
        // ===================================================
        btnNoGrazie.alpha = 0f

        // Alpha is set to 0 just above, so the button stays invisible and the fade runs from fully
        // transparent to opaque.
        val btnNoGrazieFade = ObjectAnimator.ofFloat(btnNoGrazie, View.ALPHA, 0f, 1f)

        overrideValueAnimatorDurationScale()
        // A 3,000 ms delay plus a 500 ms fade means the dismiss button is fully visible about 3.5
        // seconds after creation.
        btnNoGrazieFade.startDelay = 3_000
        btnNoGrazieFade.duration = 500
        // With auto-cancel, starting this animator cancels any other ObjectAnimator already
        // running on the same target and property.
        btnNoGrazieFade.setAutoCancel(true)
        btnNoGrazieFade.start()

        // If getActivity() returns null, the click does nothing.
        btnNoGrazie.setOnClickListener { it.getActivity()?.onBackPressed() }

        // ===================================================
        // Dynamic Text Click Listeners
        // ===================================================
        val btnEliminaPubblicita = findViewById<ComfortaaTextView>(R.id.btn_elimina_pubblicita)
        // The safe cast makes the click a no-op when the hosting activity is not a
        // CommonParentActivity, since proposeQuizPatenteProPurchase takes that type.
        btnEliminaPubblicita.setOnClickListener {
            (it?.getActivity() as? CommonParentActivity)?.let { act ->
                RealmPurchase.proposeQuizPatenteProPurchase(act)
            }
        }

        // ===================================================
        // Banner Ad
        // ===================================================
        val mAdViewContainer = findViewById<LinearLayout>(R.id.interstitial_banner_container)

        // The ad fills the LinearLayout from the layout. The method name says Facebook native
        // first with AdMob as fallback.
        AdvManager.tryDisplayFbNativeInLayoutFallbackAdmob(mAdViewContainer)
    }
}
