/*
 * Shows a dialog where the user writes a ticket about a quiz question and sends it along with the
 * question id and answer taken from the fragment arguments. On send, empty text marks the field
 * with an error and keeps the dialog open. Otherwise a player with a school submits through
 * ApiManager, and a player without one gets a popup instead. The dialog then closes in both cases.
 * Listeners reach the fragment and activity through weak wrappers, so work that fires after
 * teardown finds nothing and is skipped.
 */
package eu.brilavel.quizpatente.fragment.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaEditText

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.startSchoolFinderActivity
import eu.brilavel.quizpatente.activity.theory.ExplanationActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPurchase

import eu.brilavel.quizpatente.utils.eg_aspetta_xxx

class OpenTicketDialogFragment : DialogFragment(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing id falls back to 0, and a missing answer falls back to -1, the same value the
        // launcher stores for an unanswered question.
        val question_id = arguments.getInt("QUESTION_ID", 0)
        val user_answer = arguments.getInt("USER_ANSWER", -1)
        val weakFragment = weak(this)
        val sendOnClickListener = View.OnClickListener {
            weakFragment.get()?.let { frag ->
                val text = frag.view?.findViewById<ComfortaaEditText>(R.id.dlg_ticket_request)
                if (text != null) {
                    if (text.text!!.isEmpty()) text.error = resources.getString(R.string.message_empty) else {
                        val playerWrapper = CurrentPlayerWrapper.get()
                        if (playerWrapper.hasSchool()) {
                            // Only an ExplanationActivity host gets progress and ticket refresh callbacks
                            val weakActivity = (frag.activity as? ExplanationActivity)?.let { weak(it) }
                            // The four handlers refresh the activity's tickets, hide progress
                            // twice and show progress. Each is skipped when the host is gone or is
                            // not an ExplanationActivity.
                            ApiManager.ticket_insertTicket(question_id, user_answer, text.text.toString()).subscribeFull(
                                    {weakActivity?.get()?.checkTickets()},
                                    {weakActivity?.get()?.hideProgress()},
                                    {weakActivity?.get()?.hideProgress()},
                                    {weakActivity?.get()?.showProgress()}
                                    )
                        } else {
                            frag.showNoSchoolPopup()
                        }
                        // The dialog is dismissed right after the request is started, so it does
                        // not wait for the result. Allowing state loss avoids failing if the host
                        // has already saved its state.
                        frag.dismissAllowingStateLoss()
                    }
                }
            }
        }
        // The view is not attached to the container here; the dialog framework attaches the
        // returned view.
        val answerView = inflater.inflate(R.layout.dialogfragment_openticket, container, false)
        answerView.findViewById<ComfortaaButton>(R.id.dlg_ticket_btn_cancel).setOnClickListener {
            weakFragment.get()?.dismissAllowingStateLoss()
        }
        answerView.findViewById<ComfortaaButton>(R.id.dlg_ticket_btn_invia).setOnClickListener(sendOnClickListener)
        return answerView
    }

    /**
     * Does nothing unless asCPA yields a host activity. The popup offers a purchase, a school
     * search and a neutral OK, and each button resolves its activity from the button at click
     * time.
     */
    fun showNoSchoolPopup() {
        val activity = activity.asCPA()
        if (activity != null) {
            val callback = eg_aspetta_xxx()
            val message = getString(R.string.open_ticket_noschool_message)
            val neutral = getString(android.R.string.ok)
            activity.showPopup(arrayOf(
                    Pair(getString(R.string.open_ticket_noschool_btn_esperto)) { btn: Button ->
                        (btn.activity as? CommonParentActivity)?.let {
                            RealmPurchase.proposeQuizPatenteProPurchase(it)
                        }
                    },
                    Pair(getString(R.string.cerca_autoscuola)) { btn: Button ->
                        btn.activity?.let { it.startSchoolFinderActivity() }
                    }), callback, message, neutral)
        }
    }
}
