/*
 * Downloads the question database through DbManager. When the UPDATING_DB extra is set, the
 * download waits for a tap on the action button; otherwise it starts as soon as the screen is
 * created. Subscribing shows the progress state, an error restores the button, and completion
 * calls next(). The callbacks reach the activity through a weak reference, so they are skipped
 * once it has been collected.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.os.Bundle
import android.view.View
import android.view.Window
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.checkConnection
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.utils.Colors
import org.jetbrains.anko.find

class Wt040DbDownloadActivity : Wt000ParentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.blue_store)
        setContentView(R.layout.activity_wt_040_db_download)

        // The listener gets the activity from the button and casts it, so a view hosted by another
        // activity type does nothing.
        find<ComfortaaButton>(R.id.btn_action)?.setOnClickListener { btn ->

            (btn.activity as? Wt040DbDownloadActivity)?.startDownload()
        }

        // Only the update case shows the button and waits for the user, while the fresh-install
        // case downloads at once.
        if (intent.getBooleanExtra("UPDATING_DB", false)) {

            find<ComfortaaTextView>(R.id.db_download_text)
                    ?.setText(R.string.abbiamo_aggiornato_le_domande_con_le_pi_recenti_del_ministero_nper_essere_sicuro_aggiorna_subito_le_domande)

            find<ComfortaaButton>(R.id.btn_action)?.setText(R.string.aggiorna_ora)

            find<ComfortaaButton>(R.id.btn_action)?.visibility = View.VISIBLE

        } else {

            startDownload()
        }
    }

    fun startDownload() {

        if (checkConnection()) {

            val wr = weak(this)
            // A null result from DbManager.download makes startDownload return without
            // subscribing, so the screen stays as it was.
            with(DbManager.download(this) ?: return) {

                subscribeFull(
                        onError = {
                    wr.get()?.viewErrorDownload()
                }, onComplete = {

                    wr.get()?.next()

                }, onSubscribe = {

                    wr.get()?.viewsDownloadOngoing()
                })
            }
        } else {

            // With no connection nothing is subscribed, and only the popup is shown.
            showPopup(message = R.string.error_occourred_check_connectivity, dismissButton = android.R.string.ok)
        }
    }


    fun viewsDownloadOngoing() {

        showProgress()

        find<ComfortaaTextView>(R.id.db_download_text)
                ?.setText(R.string.sto_scaricando_il_db)

        find<ComfortaaButton>(R.id.btn_action)?.visibility = View.GONE
    }

    /**
     * The error state shows the same button text as the update state, and a tap calls
     * startDownload again, so the button works as a retry.
     */
    fun viewErrorDownload() {

        hideProgress()

        find<ComfortaaTextView>(R.id.db_download_text)
                ?.setText(R.string.errore_durante_il_download)

        find<ComfortaaButton>(R.id.btn_action)?.setText(R.string.aggiorna_ora)

        find<ComfortaaButton>(R.id.btn_action)?.visibility = View.VISIBLE
    }
}
