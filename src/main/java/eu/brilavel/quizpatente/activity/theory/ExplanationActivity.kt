/*
 * Shows the explanation screen for one quiz question that arrives as a parcel in the launching
 * intent. The screen holds the question's image and text, the correct and given answers, a theory
 * argument read from SqlArgument, an optional comment with an image, and a banner ad when
 * AdvManager allows one. onCreate builds all of this content once, or finishes the activity when
 * the intent carries no question. Each onResume then calls checkTickets, which fetches the
 * question's ticket through ApiManager, stores it in the ticket field and redraws the ticket panel
 * through displayTicket. startExplanationActivity launches the screen with the question and
 * optional shared views.
 */
package eu.brilavel.quizpatente.activity.theory

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout

import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.getParcelExtra
import eu.brilavel.quizpatente.extensions.glide
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.dialog.showOpenTicketDialogFragment
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.ticket.HttpTicket
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.models.sql.ZoomableTargetChapter
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

import eu.brilavel.quizpatente.utils.eg_ticket_status_aperto
import eu.brilavel.quizpatente.utils.eg_ticket_status_chiuso
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import eu.brilavel.quizpatente.extensions.putParcel
import eu.brilavel.quizpatente.extensions.start

class ExplanationActivity : CommonParentActivity() {

    /**
     * Assigned only in onCreate, and only when the intent carries a question; checkTickets and the
     * assistance button both read it.
     */
    private lateinit var question: SqlQuestion
    /**
     * Holds a ticket only when the server returned one whose isValid is true, otherwise null;
     * written by checkTickets and read by displayTicket.
     */
    private var ticket: HttpTicket? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, no layout is set and the run block below finishes the
        // activity.
        intent.getParcelExtra(SqlQuestion::class)?.let { q ->
            question = q
            setContentView(R.layout.activity_explanation)
            navigationBarColorRes(R.color.blue_store)

            //  domanda
            q.getImageDrawableId(this).takeIf { it != 0 }?.also {
                // Reached only for a non-zero drawable id, since 0 means the question has no
                // image; without one the view keeps the visibility given in the layout.
                findViewById<ZoomableImageView>(R.id.question_image).apply {
                    setImageResource(it)
                    visibility = View.VISIBLE
                }
            }
            findViewById<ComfortaaTextView>(R.id.question_question).apply {
                text = q.question
            }

            //  risposta corretta
            q.correct_answer.let {
                // The boolean picks a text and colour pair, so a question whose answer is false
                // shows correctansweris_false in red_answerfalse.
                val textRes: Int
                val colorRes: Int
                if (it) {
                    textRes = R.string.correctansweris_true
                    colorRes = Colors.green_answertrue
                } else {
                    textRes = R.string.correctansweris_false
                    colorRes = Colors.red_answerfalse
                }
                findViewById<ComfortaaTextView>(R.id.question_correctansweris).apply { setText(textRes) }
                findViewById<ComfortaaTextView>(R.id.question_correctansweris).apply { setTextColor(colorRes) }
            }

            //  risposta data
            findViewById<ComfortaaTextView>(R.id.question_youransweris).apply {
                // user_answer is nullable, so null gets its own "not answered" string instead of
                // falling into true or false.
                setText(when (q.user_answer) {
                    true -> R.string.youransweris_true
                    false -> R.string.youransweris_false
                    null -> R.string.youransweris_notanswered
                })
            }
            findViewById<ComfortaaTextView>(R.id.question_youransweris).apply {
                // The background follows isCorrectAnswer, separately from the answer text chosen
                // just above.
                setBackgroundColor(if (q.isCorrectAnswer()) Colors.green_answertrue else Colors.red_answerfalse)
            }

            //  Se la pubblicità va mostrata all'utente, carica l'advertisement e mostralo
            if (AdvManager.shouldDisplayAdsForUser()) {
                // The ad container is filled only for users who should see ads; otherwise it stays
                // as the layout defines it.
                findViewById<LinearLayout>(R.id.explanation_banner_container).apply {
                    AdvManager.tryDisplayFbNativeInLayoutFallbackAdmob(this)
                }
            }

            //  teoria
            val result = SqlArgument.CREATOR.getById(q.theory)
            // getById returns null when the argument can't be loaded, and then the theory layout
            // stays hidden.
            if (result != null) { //  caricata correttamente dal db
                findViewById<ComfortaaTextView>(R.id.theory_title).apply {
                    text = result.title
                }
                findViewById<ComfortaaTextView>(R.id.theory_description).apply {
                    text = result.description
                }
                findViewById<LinearLayout>(R.id.layout_theory).apply {
                    visibility = View.VISIBLE
                }
            } else {
                //  se non riesco a caricare la teoria, mostro il viewstub dedicato
                findViewById<ViewStub>(R.id.activity_explanation_viewstub_notheory).apply {
                    // A ViewStub can be inflated only once, which holds here because onCreate runs
                    // once per instance.
                    inflate()
                }
            }

            // The if expression below supplies the visibility: a comment that is null, empty or
            // only whitespace, such as "  ", gives GONE.
            findViewById<LinearLayout>(R.id.layout_comment).visibility =
                if (q.comment?.trim()?.isNotEmpty() == true) {
                    findViewById<ComfortaaTextView>(R.id.comment).apply {
                        text = q.comment
                    }
                    // The comment image is requested only when image_comment is not blank, and its
                    // name is appended to the base path.
                    if (q.image_comment?.trim()?.isNotEmpty() == true) {
                        findViewById<ZoomableImageView>(R.id.image_comment).apply {
                            glide(
                                "https://media.quizhost.example/assets/img_commenti/" + q.image_comment,
                                R.drawable.pic_strada_interrotta,
                                doOnDrawable = { drawable ->
                                    if (this@ExplanationActivity.findViewById<ZoomableImageView>(R.id.image_comment) is ZoomableImageView) {
                                        // The drawable is set together with a
                                        // ZoomableTargetChapter built from the same path.
                                        this@ExplanationActivity.findViewById<ZoomableImageView>(R.id.image_comment).setImageDrawable(
                                            drawable,
                                            ZoomableTargetChapter("https://media.quizhost.example/assets/img_commenti/" + q.image_comment))
                                    } else {
                                        this@ExplanationActivity.findViewById<ZoomableImageView>(R.id.image_comment).setImageDrawable(drawable)
                                    }
                                }
                            )
                            // The view is made visible as soon as the load has been requested.
                            visibility = View.VISIBLE
                        }
                    }
                    // This is the value of the if branch, shown because the comment text is set.
                    View.VISIBLE
                } else View.GONE

            //  al click apri il dialog per aprire un ticket sulla domanda
            findViewById<ComfortaaButton>(R.id.btn_assistenza).setOnClickListener { btn ->
                btn.getActivity()?.let { it as? ExplanationActivity? }?.apply { showOpenTicketDialogFragment(question) }
            }
        } ?: run {
            // With no question to show, the screen closes at once.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The ticket is refreshed on every resume, so one opened from the dialog, or answered in
        // the meantime, appears without recreating the screen.
        checkTickets()
    }

    //  aggiorna al volo il ticket per tale domanda
    @SuppressLint("CheckResult")
    fun checkTickets() {
        // Every callback goes through weakSelf.get() and does nothing once that returns null.
        val weakSelf = weak()
        // onNext only stores the ticket. The panel is redrawn in onError and onComplete, which
        // both hide the progress shown at subscribe, so a failed request still resets the panel
        // from whatever ticket is stored.
        ApiManager.ticket_getTicketByQuestion(question.id).subscribeFull({ updatedTicket ->
            weakSelf.get()?.ticket = if (updatedTicket.isValid) updatedTicket else null
        }, onError = {
            weakSelf.get()?.apply {
                hideProgress()
                displayTicket()
            }
        }, onComplete = {
            weakSelf.get()?.apply {
                hideProgress()
                displayTicket()
            }
        }, onSubscribe = {
            weakSelf.get()?.showProgress()
        })
    }

    @SuppressLint("SetTextI18n")
    private fun displayTicket() {
        // With a valid ticket, the panel shows the request and its status, hides the assistance
        // button and returns early; otherwise the lines at the end apply.
        findViewById<LinearLayout>(R.id.layout_ticket).let { layout ->
            if (ticket?.isValid == true) {
                ticket?.let {
                    findViewById<ComfortaaTextView>(R.id.ticket_request).apply { setText(it.request) }
                    // A null response means the ticket is still open: the status is shown in the
                    // coins colour, the school name is used with la_tua_autoscuola as the
                    // fallback, and the user is told a notification will follow.
                    if (it.response == null) {
                        findViewById<ComfortaaTextView>(R.id.ticket_status).apply { setText(eg_ticket_status_aperto()) }
                        findViewById<ComfortaaTextView>(R.id.ticket_status).apply { setTextColor(Colors.coins) }
                        findViewById<ComfortaaTextView>(R.id.ticket_response_status).apply {
                            setText(getString(R.string.xxx_non_ha_ancora_risposto, CurrentPlayerWrapper.get().school?.name
                                ?: getString(R.string.la_tua_autoscuola)))
                        }
                        findViewById<ComfortaaTextView>(R.id.ticket_response).apply {
                            setText(R.string.ti_invieremo_una_notifica_non_appena_rispondera)
                        }
                    } else {
                        // A non-null response means the ticket is closed, so the status turns
                        // btnGreen and the response text is shown.
                        findViewById<ComfortaaTextView>(R.id.ticket_status).apply { setText(eg_ticket_status_chiuso()) }
                        findViewById<ComfortaaTextView>(R.id.ticket_status).apply { setTextColor(Colors.btnGreen) }
                        findViewById<ComfortaaTextView>(R.id.ticket_response_status).apply {
                            setText(getString(R.string.xxx_ha_risposto, CurrentPlayerWrapper.get().school?.name
                                    ?: getString(R.string.la_tua_autoscuola)))
                        }
                        findViewById<ComfortaaTextView>(R.id.ticket_response).apply { setText(it.response) }
                    }
                    findViewById<ComfortaaButton>(R.id.btn_assistenza).apply { visibility = View.GONE }
                    layout.visibility = View.VISIBLE
                    // Returning here skips the reset below, which would otherwise show the button
                    // and hide the panel.
                    return
                }
            }

            // Reached when there is no valid ticket, so the user can open one through the button.
            findViewById<ComfortaaButton>(R.id.btn_assistenza).apply { visibility = View.VISIBLE }
            layout.visibility = View.GONE
        }
    }

    /**
     * Always true, so this screen asks the parent activity for a banner ad whatever the content.
     */
    override fun shouldDisplayBannerAd(): Boolean {
        return true
    }

}

/**
 * The question goes into the Bundle as a parcel, and each optional view is paired with its
 * transition name string; a null view is passed through unchanged inside its pair.
 */
fun Activity.startExplanationActivity(question: SqlQuestion, questionImage: ImageView? = null, questionQuestion: TextView? = null) {

    start(
        ExplanationActivity::class,
        Bundle().putParcel(question),
        questionImage to R.string.transition_icon,
        questionQuestion to R.string.transition_description
    )

}
