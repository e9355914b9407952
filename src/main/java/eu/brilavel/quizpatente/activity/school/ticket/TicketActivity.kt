/*
 * Shows the tickets returned by ApiManager.ticket_getTicketList in a list, with blue status and
 * navigation bars. onCreate sets up the screen and then calls fetchTickets, which subscribes to
 * the request and replaces the list's adapter in one of three ways: a loading row from
 * onSubscribe, one row per ticket on success, or an error row on failure. Each ticket row shows
 * its question's icon and text and opens that question's explanation when tapped. Tapping the
 * error row calls fetchTickets again. The callbacks reach the activity only through a weak
 * reference, so a request that finishes after the screen is gone changes nothing.
 */
package eu.brilavel.quizpatente.activity.school.ticket

import android.os.Bundle
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.theory.startExplanationActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.RecyclerViewDividerDecoration
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import kotlinx.android.synthetic.main.activity_ticket.*
import kotlinx.android.synthetic.main.li_ticket.view.*

class TicketActivity : CommonParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket)
        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.blue)

        // The divider is added once here rather than in fetchTickets, because each retry replaces
        // only the adapter and adding the decoration again would draw every divider twice.
        recyclerview.addItemDecoration(
            RecyclerViewDividerDecoration.Vertical(this)
        )

        fetchTickets()
    }

    fun fetchTickets() {
        // This is taken before subscribing so that the three callbacks below capture only this
        // reference and never the activity itself.
        val weakThis = weak()
        ApiManager.ticket_getTicketList()
            .subscribeFull(
                {
                    // Setup and binding are split. The click listener is set once per holder and
                    // reads item only when tapped, so a reused row opens the question it currently
                    // shows. The icon and text are filled in again on every bind.
                    weakThis.get()?.recyclerview?.applyAdapter(
                        it,
                        pos2ViewTypeItemIndex = { position -> forItemAt(R.layout.li_ticket, position) },
                        viewType2VhInitBind = {
                            BindableAdapter.VhInitBind(
                                { itemView, _, _, _ ->
                                    // Tapping a ticket opens the explanation of its question
                                    itemView.setOnClickListener { iv ->
                                        item?.question?.let { question ->
                                            iv.activity?.startExplanationActivity(
                                                question,
                                                iv.ticket_question_icon,
                                                iv.ticket_question_question
                                            )
                                        }
                                    }
                                },
                                { itemView, _, _, _ ->
                                    item?.question?.applyToQuizCorrectionQuestionLi(
                                        itemView.ticket_question_icon,
                                        itemView.ticket_question_question
                                    )
                                }
                            )
                        }
                    )
                },
                {
                    weakThis.get()?.recyclerview?.applyAdapter(
                        arrayOf<Any>(),
                        1,
                        { forNoItem(R.layout.li_error) },
                        {
                            // The retry finds the activity from the tapped view instead of
                            // capturing it. If that activity is not a TicketActivity, the tap does
                            // nothing.
                            BindableAdapter.VhInitBind({ itemView, _, _, _ ->
                                // Tapping the error item retries the request
                                itemView.setOnClickListener {
                                    (it.activity as? TicketActivity)?.fetchTickets()
                                }
                            })
                        }
                    )
                },
                onSubscribe = {
                    weakThis.get()?.recyclerview?.applyAdapter(
                        arrayOf<Any>(),
                        1,
                        { forNoItem(R.layout.li_loading) },
                        { BindableAdapter.VhInitBind() }
                    )
                }
            )
    }
}
