/*
 * Shows the home screen for the school the signed-in user is linked to. onViewCreated loads the
 * stored user, registers this fragment as listener on a RetrofitQuizPatente instance and requests
 * the school details. The onGetConnectedSchoolDetails callback fills the layout through
 * setSchoolHome and wires buttons that open other fragments or bottom sheets. Disconnect and
 * classroom check-in are sent from bottom sheet dismiss listeners, and their results return
 * through the matching callbacks or onError. The user field is read for its auth token on each
 * request and reloaded after a disconnect.
 */
package com.calrolin.quizpatente.fragments.school

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.TeacherQuizzesAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSchoolHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetDisconnect
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRegister
import com.calrolin.quizpatente.fragments.bottomSheets.messageTicket.BottomSheetMessageTicket
import com.calrolin.quizpatente.fragments.quiz.MinisterialQuizFragment
import com.calrolin.quizpatente.fragments.ticket.TicketFragment
import com.calrolin.quizpatente.models.profile.PrivacyResponse
import com.calrolin.quizpatente.models.school.ConnectedSchoolDetails
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.models.school.TeacherQuiz
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.ChaptersManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Acts as its own listener for the three network callbacks and for taps on teacher quiz items, so
 * every result lands back in this class.
 */
class SchoolHomeFragment : Fragment(), RetrofitQuizPatente.OnGetConnectedSchoolDetails,
    RetrofitQuizPatente.OnDisconnectFromSchoolSelfAssigned,
    RetrofitQuizPatente.OnPerformClassroomCheckIn,
    TeacherQuizzesAdapter.OnItemClickListener {

    private var _binding: FragmentSchoolHomeBinding? = null
    /**
     * Throws if read while _binding is null, so it is only valid between onCreateView assigning
     * the binding and the view being torn down.
     */
    private val binding get() = _binding!!

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    /**
     * Loaded in onViewCreated and replaced after a disconnect; its authToken is force-unwrapped at
     * each request, so a missing user or token throws there.
     */
    private var user: User? = null

    private lateinit var customMessage: CustomMessageView
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Refers to a view in the host activity's layout, not this fragment's binding, and is assigned
     * only when the server reports canDisconnect.
     */
    private lateinit var disconnect: LinearLayout
    private lateinit var chaptersManager: ChaptersManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSchoolHomeBinding.inflate(inflater, container, false)
        val view: View = binding.root

        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Set Title
        val titleText = requireActivity().findViewById<TextView>(R.id.titleText)
        // The title view belongs to the host activity; the safe call skips the update when the
        // activity has no titleText view.
        titleText?.text = "Autoscuola"

        //Get Bottom Navigation View
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        // Re-enables every item of the activity's bottom navigation menu, whatever state an
        // earlier screen left it in.
        for (i in 0 until bottomNavigationView.menu.size()){
            bottomNavigationView.menu.getItem(i).isEnabled = true
        }

        //Set Custom Message
        customMessage = CustomMessageView(requireActivity() as Activity)

        //Get User
        userManager = UserManager.getInstance()
        // Read before the request below, because the auth token comes from this stored user.
        user = userManager.loadUser(requireContext())

        //Inizialize Retrofit
        retrofitQuizPatente = RetrofitQuizPatente()
        // Listeners are registered before the request is sent so the response has a target when it
        // arrives.
        retrofitQuizPatente.setOnGetConnectedSchoolDetailsListener(this)
        retrofitQuizPatente.setOnDisconnectFromSchoolSelfAssignedListener(this)
        retrofitQuizPatente.setOnPerformClassroomCheckInListener(this)

        //Get Connected School Details
        retrofitQuizPatente.getConnectedSchoolDetails(user?.authToken!!)

        // With the dyslexia font setting on, each label listed here is switched to the
        // easy_reading_bold font; labels not listed keep their layout font.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.uidLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.uid.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.calendarLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.bookLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.registerLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.interactionLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.teacherQuizzes.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.teacherQuizzesSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.contact.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.callLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.callText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.messageLabelHomeSchool.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.messageNumberText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.messageSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketLabelHomeSchool.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketNumberText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        // Custom OnBackPressedCallback
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true){
            // The callback is enabled and bound to viewLifecycleOwner, so while this view exists
            // back presses are consumed and do nothing; it is removed when the view is destroyed.
            override fun handleOnBackPressed() {
                //Empty OnBackPressed
            }
        })
    }

    /**
     * Called only from onGetConnectedSchoolDetails, once the details have arrived, to populate
     * views and attach click handlers.
     */
    @SuppressLint("SetTextI18n")
    private fun setSchoolHome(connectedSchoolDetails: ConnectedSchoolDetails) {
        //Set School Name
        binding.schoolName.text = connectedSchoolDetails.school.name

        //Set Account ID
        binding.uid.text = user?.uid.toString()

        //Set Call
        if (connectedSchoolDetails.school.contacts?.phone == null)
            // Hides the call row when the school has no phone contact, so the dial handler below
            // cannot be reached.
            binding.call.visibility = View.GONE

        // If School Id == 1
        if (connectedSchoolDetails.school.id == 1) {
            // For the school whose id is 1, the calendar, book, register and interaction entries
            // are hidden and the contact heading gets a different text.
            binding.calendar.visibility = View.GONE
            binding.book.visibility = View.GONE
            binding.register.visibility = View.GONE
            binding.interaction.visibility = View.GONE
            val text = getString(R.string.chiedi_all_esperto)
            binding.contact.text = text
        }

        //On Click Calendar
        binding.calendar.setOnClickListener {
            // Skips navigation when the fragment is detached or its state is already saved, so a
            // late tap does not start a fragment change on a stopped screen.
            if (isAdded && !isStateSaved && context != null) {
                val calendarFragment = CalendarControllerFragment()
                Helper.startFragment (
                    requireContext() as AppCompatActivity,
                    calendarFragment,
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // On Click Register
        binding.register.setOnClickListener {
            // Check-in is not sent here; the register sheet returns a code through its dismiss
            // listener, which triggers the request.
            showDialogRegister()
        }

        //On Click Interaction
        binding.interaction.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment (
                    requireContext() as AppCompatActivity,
                    LiveQuizFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        //Set Teacher Quizzes
        if (connectedSchoolDetails.teacherQuizzes.isEmpty()) {
            binding.teacherQuizzesLayout.visibility = View.GONE
        } else {
            binding.teacherQuizzesLayout.visibility = View.VISIBLE
            // Horizontal list, so teacher quizzes scroll sideways in one row.
            binding.teacherQuizRV.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = TeacherQuizzesAdapter(connectedSchoolDetails.teacherQuizzes, requireContext())
            adapter.setOnItemClickListener(this)
            binding.teacherQuizRV.adapter = adapter
        }

        //Set Call
        binding.callText.text = getString(R.string.chiama_al_numero, connectedSchoolDetails.school.contacts?.phone)
        // The phone is read again at click time; ACTION_DIAL opens the dialer with the number
        // filled in and leaves placing the call to the user.
        binding.call.setOnClickListener {
            val phone: String? = connectedSchoolDetails.school.contacts?.phone
            if (phone != null) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            }
        }

        //Set Message
        if (connectedSchoolDetails.unreadMessagesCount > 0) {
            binding.messageNumber.visibility = View.VISIBLE
            binding.messageNumberText.text = connectedSchoolDetails.unreadMessagesCount.toString()
        }
        binding.message.setOnClickListener {
            // The whole details object is passed so the sheet can receive the school logo along
            // with the user image.
            showDialogMessage(connectedSchoolDetails)
        }

        //Set Ticket
        if (connectedSchoolDetails.unreadTicketsCount > 0) {
            binding.ticketNumber.visibility = View.VISIBLE
            binding.ticketNumberText.text = connectedSchoolDetails.unreadTicketsCount.toString()
        }
        binding.ticket.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                val bundle = Bundle()
                // Passes "SchoolHomeFragment" under previousFragment as an argument to
                // TicketFragment.
                bundle.putString("previousFragment", "SchoolHomeFragment")
                Helper.startFragment (
                    requireContext() as AppCompatActivity,
                    TicketFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
        // The shimmer placeholder is swapped for the loaded layout only after every view above has
        // been filled.
        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE
    }

    /**
     * Passes the user image and school logo as string arguments and shows the sheet on
     * childFragmentManager, tying it to this fragment.
     */
    private fun showDialogMessage(connectedSchoolDetails: ConnectedSchoolDetails){
        val messageBottomSheetFragment = BottomSheetMessageTicket()
        val bundle = Bundle()
        bundle.putString("userImage", user?.image)
        bundle.putString("schoolImage",  connectedSchoolDetails.school.logo)
        messageBottomSheetFragment.arguments = bundle
        messageBottomSheetFragment.show(childFragmentManager, messageBottomSheetFragment.tag)
    }

    private fun showDialogDisconnect(){
        val disconnectBottomSheetFragment = BottomSheetDisconnect()
        disconnectBottomSheetFragment.setBottomSheetDismissListener(object : BottomSheetDisconnect.BottomSheetDismissListener{
            override fun onBottomSheetDismissed() {
                // The disconnect request is sent only when the sheet reports dismissal; its result
                // arrives in onDisconnectFromSchoolSelfAssigned.
                retrofitQuizPatente.disconnectFromSchoolSelfAssigned(user?.authToken!!)
            }
        })
        disconnectBottomSheetFragment.show(childFragmentManager, disconnectBottomSheetFragment.tag)
    }

    private fun showDialogRegister(){
        val registerBottomSheetFragment = BottomSheetRegister()
        registerBottomSheetFragment.setBottomSheetDismissListener(object : BottomSheetRegister.BottomSheetDismissListener{
            override fun onBottomSheetDismissed(code: String) {
                // Both the dismiss and the request are skipped when state is saved, so the entered
                // code is then dropped without a check-in.
                if (!childFragmentManager.isStateSaved) {
                    registerBottomSheetFragment.dismiss()
                    // The result arrives in onPerformClassroomCheckIn on success, or in onError,
                    // whose codes cover invalid or already registered check-ins.
                    retrofitQuizPatente.performClassroomCheckIn(user?.authToken!!, code)
                }
            }
        })
        registerBottomSheetFragment.show(childFragmentManager, registerBottomSheetFragment.tag)
    }

    override fun onGetConnectedSchoolDetails(connectedSchoolDetails: ConnectedSchoolDetails) {
        // The response can arrive after the user has left this screen, so nothing is touched
        // unless the fragment is still attached.
        if (isAdded && activity != null && context != null) {
            setSchoolHome(connectedSchoolDetails)
            if (connectedSchoolDetails.canDisconnect) {
                // The disconnect button lives in the activity layout and is shown and wired only
                // when the server allows disconnecting.
                disconnect = requireActivity().findViewById(R.id.disconnect)
                disconnect.visibility = View.VISIBLE
                disconnect.setOnClickListener {
                    showDialogDisconnect()
                }
            }
        }
    }

    override fun onDisconnectFromSchoolSelfAssigned(linkResponse: LinkResponse) {
        if (isAdded && activity != null && context != null) {
            //Save User with authToken and Profile picture updated
            userManager.saveUser(requireContext(), linkResponse.user)
            user = userManager.loadUser(requireContext())
            // When state is saved the updated user is still stored, but navigation to school
            // search is skipped.
            if (isStateSaved) return

            //Fragment Manager
            Helper.startFragment (
                requireContext() as AppCompatActivity,
                SearchSchoolControllerFragment(),
                R.id.fragmentContainerView,
                null,
                R.anim.fade_in,
                R.anim.fade_out,
                true,
            )
        }
    }

    override fun onPerformClassroomCheckIn(response: PrivacyResponse) {
        if (isAdded && activity != null && context != null) {
            // Shows the "Presenza registrata" success message; the response body itself is not
            // read.
            customMessage.showMessage("Presenza registrata", "", "Success")
        }
    }

    override fun onError(error: Throwable) {
        // Only ApiException instances are handled, and only while attached; any other throwable is
        // ignored.
        if (error is ApiException && isAdded) {
            when (error.errorCode) {
                -5 -> {
                    // Code -5 is only printed to standard output and shows no message to the user.
                    System.out.println(error)
                }
                -1203, -1202 -> {
                    // Both codes produce the same invalid QR code message, for example a failed
                    // check-in with -1202.
                    customMessage.showMessage("QRCode non valido.", error.errorCode, "ErrorNormal")
                }
                -1201 -> {
                    // Shown as an alert rather than an error, saying attendance was already
                    // registered.
                    customMessage.showMessage("Presenza già registrata", error.errorCode, "Alert")
                }
                -1200 -> {
                    // Gives the same unknown error message as the else branch below.
                    customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "ErrorNormal")
                }
                else -> {
                    customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "ErrorNormal")
                }
            }
        }
    }

    /**
     * Opens a teacher quiz in MinisterialQuizFragment with its id, type, duration and question
     * count as arguments.
     */
    override fun onItemClickListener(item: TeacherQuiz) {
        if (isAdded && !isStateSaved && context != null) {
            val bundle = Bundle()
            bundle.putString("previousFragment", "SchoolHomeFragment")
            bundle.putString("teacherQuizId", item.id.toString())
            // type, duration and totalQuestions are force-unwrapped, so a quiz missing any of them
            // throws here before navigation.
            bundle.putInt("ministerialQuizType", item.type!!)
            bundle.putInt("teacherQuizTime", item.duration!!)
            bundle.putInt("teacherQuizNumber", item.totalQuestions!!)

            // A new ChaptersManager is created for each tap; the quiz's chapter list is saved only
            // when arguments is not null, before the quiz fragment starts.
            chaptersManager = ChaptersManager()
            val arguments = item.arguments
            arguments?.let {
                chaptersManager.saveChapters(requireContext(), it)
            }

            Helper.startFragment (
                requireContext() as AppCompatActivity,
                MinisterialQuizFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }
    }
}
