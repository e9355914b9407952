/*
 * Shows the restore-session screen with a blue status bar and orange navigation bar. The retry
 * button calls next with the sara_iv view and closes the activity after 500 ms. The skip button
 * opens a confirmation popup through asCPA, which does nothing when that returns null. The popup's
 * confirm action calls next with an extra true argument and then closes the activity with the same
 * delay.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.os.Bundle
import android.view.Window
import android.widget.Button
import androidx.core.app.ActivityCompat
import comfortaa.ComfortaaButton
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.utils.Colors
import io.reactivex.android.schedulers.AndroidSchedulers

class Wt015RestoreSessionActivity:Wt000ParentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		requestWindowFeature(Window.FEATURE_NO_TITLE)
		statusBarColorInt(this, Colors.blue)
		navigationBarColorInt(this, Colors.orange)

		setContentView(R.layout.activity_wt_015_restoresession_needs_connectivity)

		// setup btn
		findViewById<ComfortaaButton>(R.id.btn_riprova)
		.setOnClickListener { v ->
			val act = v.activity as? Wt015RestoreSessionActivity ?: return@setOnClickListener

			// The retry path calls next without the flag, and only the skip confirmation passes
			// true.
			act.next(act.findViewById(R.id.sara_iv))
			AndroidSchedulers.mainThread().scheduleDirect({ ActivityCompat.finishAfterTransition(act) }, 500, java.util.concurrent.TimeUnit.MILLISECONDS)
		}

		// As skip button
		findViewById<ComfortaaButton>(R.id.btn_skip)
		.setOnClickListener { v ->
			v.activity.asCPA()?.showPopup(
				arrayOf(R.string.cancella_dati to { quitbtn: Button ->
					val act = quitbtn.activity as? Wt015RestoreSessionActivity ?: return@to

					act.next(act.findViewById(R.id.sara_iv), true)
					// The same 500 ms deferred finish as retry, so next runs before the activity
					// closes.
					AndroidSchedulers.mainThread().scheduleDirect({ ActivityCompat.finishAfterTransition(act) }, 500, java.util.concurrent.TimeUnit.MILLISECONDS)
				}),
				R.string.sicuro, R.string.se_salti_questa_operazione_adeddo_non_potr_essere_ripetuta_in_un_secondo_momento_salvo_reinserimento_dei_dati_di_accesso, R.string.cancel
			)
		}
	}
}
