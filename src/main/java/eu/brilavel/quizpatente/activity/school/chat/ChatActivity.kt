/*
 * Shows a chat between the current player and their school in a RecyclerView and sends typed text
 * as new messages. Messages are fetched from the API and appended to the list. Fetches start from
 * onCreate, from push callbacks while the activity is in the foreground, and after each completed
 * send. Every one of these goes through onPushMessageReceived, which moves to the main thread and
 * uses two flags so that one fetch runs at a time and at most one follow-up is queued. Each
 * response replaces the lastUpdateSeconds cursor that the next request sends.
 */
package eu.brilavel.quizpatente.activity.school.chat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaEditText
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.asDate
import eu.brilavel.quizpatente.extensions.isOnMainThread
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.BnvBadgesManager
import eu.brilavel.quizpatente.manager.IPushMessagesCallback
import eu.brilavel.quizpatente.manager.OneSignalManager
import eu.brilavel.quizpatente.models.http.school.HttpChatMessage
import eu.brilavel.quizpatente.models.interfaces.displaySchoolImage
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.sql.attemptEnablingQuizHelpMode
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.DateFormat

class ChatActivity : CommonParentActivity(), IPushMessagesCallback {

    /**
     * Cursor passed to message_getMessages and overwritten with each response's lastUpdate; it is
     * 0 for the first fetch.
     */
    private var lastUpdateSeconds = 0L
    /**
     * Backing list handed to the adapter; the fetch path only appends to it, inside
     * recyclerView.post.
     */
    private val messages = ArrayList<HttpChatMessage>(0)
    /**
     * isFetchingMessages is true while a request is in flight. If more fetches are asked for
     * meanwhile, isFetchPending remembers them as a single follow-up.
     */
    private var isFetchingMessages = false
    private var isFetchPending = false

    /**
     * Clears the busy flag before replaying the pending request, otherwise the replayed call would
     * be deferred again and never run.
     */
    private fun onFetchFinished() {
        isFetchingMessages = false
        if (isFetchPending) {
            isFetchPending = false
            onPushMessageReceived()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_chat)
        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.blue)

        findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            // Item count: with no messages there is 1 row if the welcome message is non-empty,
            // else 0. For example, an empty chat with a welcome text gives 1 row, while an empty
            // welcome text gives 0.
            applyAdapter(messages,
                    // while the chat is empty, a single row shows the school's welcome message
                    { if (messages.isEmpty()) if (CurrentPlayerWrapper.get().school?.welcomeMessage.isNullOrEmpty()) 0 else 1 else 0 },
                    { if (messages.isEmpty()) {
                        // The placeholder row has no item, so the school binder below takes its
                        // item-is-null branch and shows the welcome text.
                        forNoItem(R.layout.li_chatmessage_school)
                    } else {
                        // The third lambda maps the layout id to a binder, and every id other than
                        // the user layout gets the school binder.
                        val layout = if (messages[it].isUserMessage) R.layout.li_chatmessage_user else R.layout.li_chatmessage_school
                        forItemAt(layout, it)
                    } },
                    { if (it == R.layout.li_chatmessage_user) { BindableAdapter.VhInitBind<HttpChatMessage>(
                            bind = { itemView, _, _, _ ->
                                item?.let {
                                    val player = CurrentPlayerWrapper.get()
                                    player.loadImageInImageView(itemView.findViewById<ZoomableImageView>(R.id.chatmessage_u_icon))
                                    itemView.findViewById<ComfortaaTextView>(R.id.chatmessage_u_message).text = it.text
                                    // Message dates are in seconds and are multiplied by 1000 for
                                    // milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
                                    itemView.findViewById<ComfortaaTextView>(R.id.chatmessage_u_date).text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format((it.date * 1000).asDate)
                                }
                            }
                    ) } else { BindableAdapter.VhInitBind<HttpChatMessage>(
                            bind = { itemView, _, _, _ ->
                                item?.let {
                                    itemView.findViewById<ComfortaaTextView>(R.id.chatmessage_s_message).apply {
                                        val school = CurrentPlayerWrapper.get().school
                                        displaySchoolImage(itemView.findViewById<ZoomableImageView>(R.id.chatmessage_s_icon), school?.logo, R.drawable.logo_lng)
                                        text = it.text
                                        itemView.findViewById<ComfortaaTextView>(R.id.chatmessage_s_date).text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format((it.date * 1000).asDate)
                                    }
                                } ?: let {
                                    // Only the welcome row reaches this branch. It shows the
                                    // school logo and welcome text with an empty date, and stays
                                    // blank when there is no school or no welcome message.
                                    CurrentPlayerWrapper.get().school?.takeIf { it.welcomeMessage != null }?.also { school ->
                                        displaySchoolImage(itemView.findViewById<ZoomableImageView>(R.id.chatmessage_s_icon), school.logo, R.drawable.logo_lng)
                                        itemView.findViewById<ComfortaaTextView>(R.id.chatmessage_s_message).text = school.welcomeMessage
                                        itemView.findViewById<ComfortaaTextView>(R.id.chatmessage_s_date).text = ""
                                    }
                                }
                            }
                    ) } }
            )
        }

        findViewById<ComfortaaTextView>(R.id.submit).setOnClickListener { button ->
            val input = button.rootView.findViewById<ComfortaaEditText>(R.id.input)
            input.text.toString().trim().let {
                if (!it.isBlank()) {
                    val activity = button.activity as? ChatActivity
                    // Text is first offered to the ApiManager login attempt and then to
                    // attemptEnablingQuizHelpMode. It is sent as a chat message only when both
                    // return false. If the activity cannot be resolved, the login attempt is
                    // skipped.
                    if (activity == null || !ApiManager.user_gianniAdminLogin_attempt(activity, it)) {
                        if (!attemptEnablingQuizHelpMode(button.context, it)) {
                            // Held weakly so the pending request does not keep a closed activity
                            // alive; on completion a fetch is triggered.
                            val weakReference = activity?.weak()
                            ApiManager.message_insertMessage(it).subscribeFull(onError = {
                                weakReference?.get()?.run { hideProgress() }
                            }, onComplete = {
                                weakReference?.get()?.run { onPushMessageReceived() }
                            }, onSubscribe = {
                                weakReference?.get()?.run { showProgress() }
                            })
                        }
                    }
                }
            }
            // The field is cleared in every case: blank text, text used by one of the checks
            // above, or text sent.
            input.text = null
        }
        // First fetch, with cursor 0.
        onPushMessageReceived()
        BnvBadgesManager.setValues(school = 0)
    }

    override fun onResume() {
        super.onResume()
        // Push callbacks are received only between onResume and onPause.
        OneSignalManager.registerForPushMessages(this)
    }

    override fun onPause() {
        super.onPause()
        OneSignalManager.unregisterForPushMessages()
    }

    override fun onPushMessageReceived(): Boolean {
        // Returns false once the activity is closing. It returns true otherwise, even when the
        // fetch is deferred or rescheduled.
        if (isDestroyed || isFinishing) { return false }
        val weakReference = weak()
        fun onPush() {
            // A call arriving during a fetch only sets the pending flag, so three pushes during
            // one request lead to one extra fetch.
            if (isFetchingMessages) { isFetchPending = true; return }
            isFetchingMessages = true
            ApiManager.message_getMessages(lastUpdateSeconds).subscribeFull({ httpGetMessagesRs ->
                lastUpdateSeconds = httpGetMessagesRs.lastUpdate
                weakReference.get()?.findViewById<RecyclerView>(R.id.recyclerview)?.also { recyclerView ->
                    recyclerView.post {
                        (recyclerView.activity as? ChatActivity)?.messages?.also {
                            it.addAll(httpGetMessagesRs.messages)
                            recyclerView.adapter?.notifyDataSetChanged()
                            // Sizes match only when the list was empty before this batch, so only
                            // the first load scrolls. For example, 12 messages into an empty list
                            // scroll to position 11; later batches leave the scroll position
                            // alone.
                            if (it.size == httpGetMessagesRs.messages.size) {
                                (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPosition(httpGetMessagesRs.messages.size - 1)
                            }
                        }
                    }
                }
                // Runs right away rather than inside the posted block, so a queued fetch can start
                // before this batch is shown.
                onFetchFinished()
            }, {
                weakReference.get()?.run { hideProgress() }
                // This second callback also releases the busy flag, so the flag does not stay set
                // when the result handler is not reached.
                onFetchFinished()
            }, {
                weakReference.get()?.run { hideProgress() }
            }, {
                weakReference.get()?.run { showProgress() }
            })
        }
        // onPush is only started on the main thread; calls from other threads are reposted there
        // and go through the closing check again.
        if (isOnMainThread) {
            onPush()
        } else {
            AndroidSchedulers.mainThread().scheduleDirect {
                weakReference.get()?.onPushMessageReceived()
            }
        }
        return true
    }


}
