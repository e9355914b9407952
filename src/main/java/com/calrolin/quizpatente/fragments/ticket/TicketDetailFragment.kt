/*
 * Shows the details of one ticket. onViewCreated reads the ticket id and the screen to return to
 * from the arguments, registers this fragment as the listener, and asks RetrofitQuizPatente for
 * the ticket using the stored user's token. The reply comes back through onGetTicketDetails into
 * setupView, or through onError as a message. The shimmer layout stays on screen until setupView
 * swaps it for the loaded layout. Both the toolbar back button and system back call
 * backController, which replaces this fragment with the screen named in previousFragment.
 */
package com.calrolin.quizpatente.fragments.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.VideoAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentTicketDetailBinding
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class TicketDetailFragment : Fragment(), RetrofitQuizPatente.OnGetTicketDetails {

    private var user: User? = null
    private lateinit var binding: FragmentTicketDetailBinding
    private lateinit var userManager: UserManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Holds the "previousFragment" argument. "HomeFragment" returns to HomeFragment; any other
     * value, including null, returns to TicketFragment and is passed on to it.
     */
    private var previousFragment: String? = null
    private lateinit var customMessage: CustomMessageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTicketDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views are looked up in the host activity, not in this fragment's layout. titleTV is
        // set through a safe call, but btnBack is used directly below, so the activity must
        // contain R.id.btnBack.
        val titleTV = requireActivity().findViewById<TextView>(R.id.titleText)
        titleTV?.text = "Ticket"
        val btnBack = requireActivity().findViewById<ImageView>(R.id.btnBack)

        // The !! throws only when the fragment has no arguments Bundle at all. If a Bundle exists
        // without "ticketId", getLong returns 0 and that id is requested.
        val ticketId = arguments?.getLong("ticketId")!!
        previousFragment = arguments?.getString("previousFragment")

        customMessage = CustomMessageView(requireActivity())

        // Registered enabled, so system back goes through backController like btnBack.
        // It is removed when the view lifecycle ends.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            backController()
        }

        btnBack.setOnClickListener {
            backController()
        }

        userManager = UserManager.getInstance()
        // The request below needs this stored user and its authToken; if either is null, the !!
        // throws before any call is made.
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        // The listener is set before the request starts, so the reply always has a target.
        retrofitQuizPatente.setOnGetTicketDetailsListener(this)
        retrofitQuizPatente.getTicketDetails(ticketId.toString(), user?.authToken!!)

        // When the dyslexia setting is on, each listed label and text view gets easy_reading_bold.
        // Views not listed here keep their layout font.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.openText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketRequest.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userAnswerLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userAnswerText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightAnswerLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightAnswerText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userRequestLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userRequestText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolAnswerLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolAnswerText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)

            binding.commentLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.commentText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)

            binding.explanationLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.explanationText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    private fun backController() {
        // No fragment transaction is started once the fragment is detached or its state has been
        // saved.
        if (isAdded && !isStateSaved && context != null) {

            if (previousFragment == "HomeFragment") {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            } else {
                // The same previousFragment value is forwarded to TicketFragment.
                val args = Bundle()
                args.putString("previousFragment", previousFragment)
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    TicketFragment(),
                    R.id.fragmentContainerView,
                    args,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
    }

    private fun setupView(ticketDetailDTO: Ticket) {

        // isNullOrEmpty() == false holds only for a non-null, non-empty string. A null question or
        // image makes the left side null, and an empty string makes it true, so both cases show
        // the lng_logo drawable.
        if (ticketDetailDTO.question?.image?.isNullOrEmpty() == false) {
            Glide.with(requireContext())
                .load(ticketDetailDTO.question?.image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(RoundedCorners(8))
                .into(binding.ticketDetailPhoto)
        } else {
            Glide.with(requireContext())
                .load(R.drawable.lng_logo)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(RoundedCorners(8))
                .into(binding.ticketDetailPhoto)
        }

        // Besides the null case noted below, the as? cast also gives an empty list when the video
        // list is a List type other than ArrayList.
        binding.videosRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A missing paragraph or video list gives an empty adapter.
        val videoAdapter = VideoAdapter(ticketDetailDTO.question?.paragraph?.video as? ArrayList<String> ?: ArrayList())
        binding.videosRecyclerView.adapter = videoAdapter

        // closed picks both the background and the label: green with "Ticket chiuso", otherwise
        // light blue with "Ticket aperto".
        if (ticketDetailDTO.closed) {
            binding.layoutOpen.setBackgroundResource(R.drawable.background_green_radius_all_40)
            binding.openText.text = "Ticket chiuso"
        } else {
            binding.layoutOpen.setBackgroundResource(R.drawable.background_light_blue_radius_all_40)
            binding.openText.text = "Ticket aperto"
        }

        binding.ticketRequest.text = ticketDetailDTO.question?.text

        // userAnswer is a nullable Boolean with three cases: true shows "Vero", false shows
        // "Falso", and null shows "-".
        if (ticketDetailDTO.userAnswer == true)
            binding.userAnswerText.text = "Vero"
        else if (ticketDetailDTO.userAnswer == false)
            binding.userAnswerText.text = "Falso"
        else
            binding.userAnswerText.text = "-"

        // Unlike the user answer, a null correctAnswer or a null question falls into the else
        // branch and shows "Falso".
        if (ticketDetailDTO.question?.correctAnswer == true)
            binding.rightAnswerText.text = "Vero"
        else
            binding.rightAnswerText.text = "Falso"

        binding.userRequestText.text = ticketDetailDTO.request

        // Only null is replaced by "-". An empty response string is shown as it is, which leaves
        // the view blank.
        if (ticketDetailDTO.response == null)
            binding.schoolAnswerText.text = "-"
        else
            binding.schoolAnswerText.text = ticketDetailDTO.response

        // The comment image is loaded only when present; otherwise commentImage keeps whatever its
        // layout gives it. The text on the next line is set even when it is null.
        if (ticketDetailDTO.question?.comment?.image != null) {
            Glide.with(requireContext())
                .load(ticketDetailDTO.question?.comment?.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(binding.commentImage)
        }
        binding.commentText.text = ticketDetailDTO.question?.comment?.text

        // A null paragraph id hides both the explanation label and its layout. Any non-null id
        // loads the paragraph image and text, without a separate check on either.
        if (ticketDetailDTO.question?.paragraph?.id == null) {
            binding.explanationLabel.visibility = View.GONE
            binding.explanationLayout.visibility = View.GONE
        } else {
            Glide.with(requireContext())
                .load(ticketDetailDTO.question?.paragraph?.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(binding.explanationImage)

            binding.explanationText.text = ticketDetailDTO.question?.paragraph?.text
        }

        // This is the only place the loaded layout is shown, so onError leaves the shimmer
        // visible.
        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE
    }

    override fun onGetTicketDetails(ticket: Ticket) {
        // The reply can arrive after the fragment has left the screen. This guard stops setupView
        // from calling requireContext, which throws when the fragment is not attached.
        if (isAdded && activity != null && context != null)
            setupView(ticket)
    }

    /**
     * Every error shows the generic message, with its code when it is an ApiException.
     */
    override fun onError(error: Throwable) {
        // Only isAdded is checked here. getString also needs the fragment attached, and
        // customMessage was created in onViewCreated.
        if (isAdded)
            customMessage.showMessage(
                getString(R.string.unknownError),
                (error as? ApiException)?.errorCode,
                "Error"
            )
    }
}
