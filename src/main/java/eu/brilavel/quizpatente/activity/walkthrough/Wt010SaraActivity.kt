/*
 * Shows a walkthrough screen with a blue status bar and green navigation bar, whose green button
 * logs an analytics event, calls next with the sara_iv view and closes the activity half a second
 * later. On creation it also animates a download counter from zero up to an estimate built from
 * the remote-config value downloadPerMonth.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Window
import androidx.core.app.ActivityCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.extensions.overrideValueAnimatorDurationScale
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.utils.Colors
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale

class Wt010SaraActivity:Wt000ParentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		requestWindowFeature(Window.FEATURE_NO_TITLE)
		statusBarColorInt(this, Colors.blue)
		navigationBarColorInt(this, Colors.btnGreen)

		setContentView(R.layout.activity_wt_010_sara)

		// setup btn
		findViewById<ComfortaaButton>(R.id.green_button)
		.setOnClickListener { v ->
			val act = v.activity as? Wt010SaraActivity ?: return@setOnClickListener
			analyticsEvent(act, "walk1ScreenNextButtonTap")
			act.next(act.findViewById(R.id.sara_iv))
			// The finish runs 500 ms later on the main thread instead of at once, so the call to
			// next comes first.
			AndroidSchedulers.mainThread().scheduleDirect({ ActivityCompat.finishAfterTransition(act) }, 500, java.util.concurrent.TimeUnit.MILLISECONDS)
		}

		// estimated total downloads: 5M base plus the monthly rate (per 30 days) times the seconds elapsed since the reference time
		val elapsed = nowSeconds() - 1.5011654E9f
		// For example, with 300000 per month and 2592000 seconds elapsed, the rate is about 0.1157
		// per second and the result is 5300000; toInt truncates any fraction.
		val value = (FirebaseRemoteConfig.getInstance().getLong("downloadPerMonth") / 2592_000f * elapsed) + 5_000_000f
		// The update listener reads the view through get() and skips the update whenever that
		// returns null.
		val weakref = weak(findViewById<ComfortaaTextView>(R.id.download_totali))
		ValueAnimator
		.ofInt(0, value.toInt())
		.apply {
			overrideValueAnimatorDurationScale()
			duration = 2_000
			// Any comma the format produces becomes a dot, so grouping such as 5,300,000 is shown
			// as 5.300.000.
			addUpdateListener { weakref.get()?.apply { text = String.format(Locale.US, context.getString(R.string.xxx_download_totali), it.animatedValue).replace(',','.') } }
		}.start()
	}
}
