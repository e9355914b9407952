/*
 * Shows the signed-in user's message thread, loaded from the server, and sends new messages typed
 * into the input field. onViewCreated loads the user, registers the fragment as both the get and
 * post listener of RetrofitQuizPatente, and requests the thread. onGetMessages replaces chatList;
 * onPostMessages appends the returned message and clears the input. Both then call setupChat,
 * which rebuilds the list and keeps it scrolled to the newest message. At most one layout listener
 * is kept on the root view, and it is removed when the view is destroyed.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.messageTicket

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.MessageAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentBottomSheetMessageBinding
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.UserManager

class BottomSheetMessageFragment : Fragment(), RetrofitQuizPatente.OnGetMessages,
    RetrofitQuizPatente.OnPostMessages {
    private lateinit var binding: FragmentBottomSheetMessageBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private var user: User? = null
    /**
     * The list shown on screen. onGetMessages swaps in the server's list, and onPostMessages
     * appends to it, so a sent message appears only after the server returns it.
     */
    private var chatList: ArrayList<Message> = arrayListOf()
    private lateinit var customMessage: CustomMessageView
    /**
     * Kept alongside globalLayoutListener so the listener is removed from the same root view it
     * was added to.
     */
    private var layoutRootView: View? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    companion object {
        /**
         * The two image strings are stored under "userImage" and "schoolImage", the keys setupChat
         * reads back, so both places must use the same keys.
         */
        fun newInstance(userImage: String, schoolImage: String): BottomSheetMessageFragment {
            val fragment = BottomSheetMessageFragment()
            val args = Bundle().apply {
                putString("userImage", userImage)
                putString("schoolImage", schoolImage)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomSheetMessageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetMessagesListener(this)
        retrofitQuizPatente.setOnPostMessagesListener(this)

        // Sent once per view creation. The reply arrives in onGetMessages or onError, and the
        // user's auth token must be non-null here.
        retrofitQuizPatente.getMessages(user?.authToken!!)

        customMessage = CustomMessageView(requireActivity())

        binding.btnSend.setOnClickListener {
            // Empty input sends nothing. The field is cleared only in onPostMessages, so text
            // stays in place if the post fails.
            if (binding.txtMessage.text.isNotEmpty()) {
                retrofitQuizPatente.postMessages(user?.authToken!!, binding.txtMessage.text.toString())
            }
        }
    }

    private fun resetInput() {
        binding.txtMessage.text.clear()
    }

    private fun removeGlobalLayoutListener() {
        globalLayoutListener?.let { layoutRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        layoutRootView = null
    }

    override fun onDestroyView() {
        removeGlobalLayoutListener()
        super.onDestroyView()
    }

    /**
     * Builds a new LinearLayoutManager and MessageAdapter over the list on each call instead of
     * updating the existing adapter. It does nothing when arguments is null; the user uid and
     * userImage must be non-null, while schoolImage may be null.
     */
    private fun setupChat(chat: ArrayList<Message>, context: Context) {
        arguments?.let {
            val userImage = it.getString("userImage")
            val schoolImage = it.getString("schoolImage")

            binding.messageList.layoutManager = LinearLayoutManager(context)
            val messageAdapter = MessageAdapter(
                    chat,
                    context,
                    (user?.uid)!!,
                    userImage!!,
                    schoolImage
            )
            binding.messageList.adapter = messageAdapter

            // With 5 messages this scrolls to index 4. An empty list installs no new listener and
            // leaves any earlier one in place.
            if (chat.isNotEmpty()) {
                binding.messageList.scrollToPosition(chat.size - 1)

                // Keep the last message visible whenever the layout changes (e.g. keyboard shown)
                view?.rootView?.let { rootView ->
                    removeGlobalLayoutListener()
                    val listener = ViewTreeObserver.OnGlobalLayoutListener {
                        val rect = Rect()
                        rootView.getWindowVisibleDisplayFrame(rect)

                        // Scrolls on every global layout pass, using the size of the list captured
                        // when the listener was created.
                        binding.messageList.smoothScrollToPosition(chat.size - 1)
                    }
                    layoutRootView = rootView
                    globalLayoutListener = listener
                    rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
                }
            }
        }
    }

    override fun onGetMessages(messages: ArrayList<Message>) {
        // A reply can arrive after the fragment has left its activity; in that case it is dropped
        // so requireContext and binding are not touched.
        if (isAdded && activity != null && context != null) {
            chatList = messages

            setupChat(chatList, requireContext())
        }
    }

    override fun onPostMessages(message: Message) {
        if (isAdded && activity != null && context != null) {
            chatList.add(message)

            resetInput()
            setupChat(chatList, requireContext())
        }
    }

    /**
     * Only ApiException errors reach the user, as the generic unknown-error text together with the
     * error code. Other throwables are ignored.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded && activity != null && context != null) {
            customMessage.showMessage(
                getString(R.string.unknownError),
                error.errorCode,
                "Error"
            )
        }
    }
}
