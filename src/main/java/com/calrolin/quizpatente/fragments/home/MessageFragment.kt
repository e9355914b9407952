/*
 * Shows the user's message chat, fetched and sent through RetrofitQuizPatente, with this fragment
 * as both the get and the post listener. onViewCreated loads the user, registers the listeners and
 * requests the messages. onGetMessages stores the list and passes it to setupChat. Each sent
 * message comes back through onPostMessages, is appended to that list, and the chat is rebuilt.
 * setupChat also adds a layout listener that keeps the last message in view, and
 * removeLayoutListener detaches it.
 */
package com.calrolin.quizpatente.fragments.home

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.MessageAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentMessageBinding
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager

class MessageFragment: Fragment(), RetrofitQuizPatente.OnGetMessages, RetrofitQuizPatente.OnPostMessages {

    private lateinit var userManager: UserManager
    private lateinit var binding: FragmentMessageBinding
    private lateinit var btnBack: ImageView
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Replaced by the server list in onGetMessages; onPostMessages appends to whichever list is
     * current.
     */
    private var chatList: ArrayList<Message> = ArrayList()
    private lateinit var customMessage: CustomMessageView
    /**
     * Root view and listener currently registered, kept so the same listener can be removed later.
     */
    private var layoutRoot: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        // Listeners are set before the request so its callback has a target; the auth token must
        // be non-null, so a user must already be stored.
        retrofitQuizPatente.setOnGetMessagesListener(this)
        retrofitQuizPatente.setOnPostMessagesListener(this)
        retrofitQuizPatente.getMessages(user?.authToken!!)

        customMessage = CustomMessageView(requireActivity())

        requireActivity().findViewById<TextView>(R.id.titleText)?.text = "Messaggi"

        btnBack = requireActivity().findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    activity = requireContext() as AppCompatActivity,
                    fragment = HomeFragment(),
                    container = R.id.fragmentContainerView,
                    bundle = null,
                    enterAnimation = null,
                    exitAnimation = null,
                    addToBackStack = true
                )
            }
        }

        binding.btnSend.setOnClickListener {
            // Blank input sends nothing; the field is cleared only after a successful post, in
            // onPostMessages.
            if(binding.txtMessage.text.isNotEmpty()) {
                retrofitQuizPatente.postMessages(user?.authToken!!, binding.txtMessage.text.toString())
            }
        }

        val isDyslexic = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())
        if (isDyslexic) {
            binding.txtMessage.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        }

    }

    private fun resetInput() {
        binding.txtMessage.text.clear()
    }

    private fun setupChat(chat: ArrayList<Message>, context: Context) {

        // Nothing is shown unless the fragment has arguments; userImage falls back to an empty
        // string, while schoolImage is passed as is.
        val args = arguments

        args?.let {
            val userImage = it.getString("userImage")
            val schoolImage = it.getString("schoolImage")

            binding.messageList.layoutManager = LinearLayoutManager(context)
            // A new adapter is built on every call, so each post redraws the whole list.
            binding.messageList.adapter =
                MessageAdapter(chat, context, user!!.uid!!, userImage.orEmpty(), schoolImage)
            binding.messageList.scrollToPosition(chat.size - 1)

            // Keep the list scrolled to the last message on every layout change
            val activityRootView = view?.rootView

            // Drops the previous listener so repeated calls, one per posted message, do not stack
            // listeners.
            removeLayoutListener()
            activityRootView?.let { rootView ->
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    val r = Rect()
                    rootView.getWindowVisibleDisplayFrame(r)

                    if (chat.isNotEmpty()) {
                        binding.messageList.smoothScrollToPosition(chat.size - 1)
                    }

                }
                rootView.viewTreeObserver?.addOnGlobalLayoutListener(listener)
                layoutRoot = rootView
                layoutListener = listener
            }
        }

    }

    private fun removeLayoutListener() {
        layoutListener?.let { l ->
            layoutRoot?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(l)
        }
        layoutListener = null
        layoutRoot = null
    }

    override fun onDestroyView() {
        // Removed before super so the listener, which uses binding, does not outlive the view.
        removeLayoutListener()
        super.onDestroyView()
    }

    override fun onGetMessages(messages: ArrayList<Message>) {
        // Callbacks can arrive after the fragment is detached, and results are dropped then.
        if(isAdded && activity != null && context != null) {
            this.chatList = messages
            setupChat(messages, requireContext())
        }
    }

    override fun onPostMessages(message: Message) {
        if(isAdded && activity != null && context != null) {
            chatList.add(message)
            resetInput()
            setupChat(chatList, requireContext())
        }
    }

    override fun onError(error: Throwable) {
        // Only an ApiException is shown, as a generic unknown-error text with its error code;
        // other errors are ignored.
        if (error is ApiException && isAdded && context != null) {
            val message =
                getString(R.string.unknownError)
            customMessage.showMessage(
                message,
                error.errorCode,
                "Error"
            )
        }
    }

}
