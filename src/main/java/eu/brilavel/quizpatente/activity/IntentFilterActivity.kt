package eu.brilavel.quizpatente.activity

import android.app.DialogFragment
import android.os.Bundle
import android.widget.ImageView

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.startSchoolFinderActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.walkthrough.Wt000ParentActivity
import eu.brilavel.quizpatente.activity.walkthrough.startWt010SaraActivity
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.dialog.ProSubscriptionDialogFragment
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPurchase

/**
 * This activity is used as a "bridge" for the AndroidManifest intentfilter tag
 */

class IntentFilterActivity : Wt000ParentActivity(), ProSubscriptionDialogFragment.ProSubscriptionDialogListener {

    /**
     * Logged-out players are sent to the walkthrough instead of the deep link. Logged-in players
     * have the link's full data string routed to a single action.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val weakActivity = this.weak()

        if (!CurrentPlayerWrapper.get().isLocalOrServerLogged()) {
            weakActivity.get()?.let {
                // Starting the walkthrough from an activity that is already finishing or destroyed
                // is skipped.
                if (!it.isDestroyed && !it.isFinishing) {
                    val icon = it.findViewById<ImageView>(R.id.splash_icon)
                    val title = it.findViewById<ComfortaaTextView>(R.id.splash_title)
                    val caption = it.findViewById<ComfortaaTextView>(R.id.splash_caption)
                    it.startWt010SaraActivity(icon, title, caption)
                }
            }
            // Returning here skips deep-link handling entirely, so the link is ignored until the
            // player is logged in.
            return
        } else {
            if (intent.data?.isHierarchical != true) finish() //Invalid params
            intent.data?.let { data ->
                if (data.isHierarchical) {
                    // This compares the whole data string, so any query, path or trailing slash
                    // falls through to the else branch and closes the bridge.
                    when (intent.dataString) {
                        "patente://quizpatentepro" -> {
                            (this as? CommonParentActivity)?.let {
                                // The bridge stays open while the purchase popup shows; the dialog
                                // callbacks below finish it.
                                RealmPurchase.proposeQuizPatenteProPurchase(it)
                            }
                        }
                        "patente://autoscuola" -> {
                            startSchoolFinderActivity()
                            finish()
                        }
                        else -> finish() //Invalid params
                    }
                }
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // Callback
    // --------------------------------------------------------------------------------------------

    /**
     * This is called when we have finished showing a popup on the screen.
     */

    override fun onDialogDismiss(dialog: DialogFragment) {
        // Closing the popup also closes the bridge, so it never stays on screen without content.
        finish()
    }

    /**
     * This is called when we have finished showing a popup on the screen, but the user clicked on "Back".
     */

    override fun onBackPressedAfterPopup() {
        // Override the default Android behaviour (that is, go back to previous activity)
        finish()
    }
}
