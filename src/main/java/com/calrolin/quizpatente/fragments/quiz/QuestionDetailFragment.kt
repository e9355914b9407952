/*
 * Shows the explanation screen for one quiz question. It reads the question id, the user's answer
 * and the navigation context from the fragment arguments, asks RetrofitQuizPatente for the full
 * question data, and renders it when the listener callback arrives. Until setView runs, the
 * shimmer layout stays visible; setView swaps it for the loaded layout and then slides the ask
 * button in after a delay. The ask button picks a signup, school-connection or ticket sheet from
 * the currently loaded user. The system back press and the activity's back button both go through
 * backController, which starts a screen chosen by previousFragment and rebuilt from the saved
 * arguments.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.VideoAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentQuestionDetailBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetConnectToSchool
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetOpenTicket
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetSchoolServices
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.theory.SubjectDetailFragment
import com.calrolin.quizpatente.models.quiz.QuestionFullData
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements the question-data listener so that onGetQuestionFullData and onError receive the
 * result of the request started in onViewCreated.
 */
class QuestionDetailFragment : Fragment(), RetrofitQuizPatente.OnGetQuestionFullData {
    private lateinit var binding: FragmentQuestionDetailBinding
    private lateinit var titleText: TextView
    private lateinit var btnBack: ImageView
    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var idQuestion: Int = 0
    /**
     * A missing argument becomes the string "null", because toString on a null String? returns
     * "null". This value then takes the non-subject branch in backController.
     */
    private var previousFragment: String = ""
    private var idQuiz: Long = 0
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var customMessage: CustomMessageView
    /**
     * paragraphId, chapterId, chapterNumber and chapterDescription are only kept so backController
     * can pass them back to SubjectDetailFragment.
     */
    private var paragraphId: Int = 0
    private var chapterId: Int = 0
    private var chapterNumber: Int = 0
    private lateinit var chapterDescription: String
    /**
     * Holds "true", "false" or anything else, including null. setView maps it to Vero, Falso or
     * "-", and the ticket sheet receives it unchanged.
     */
    var userAnswer: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentQuestionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when there are no arguments, while getInt returns 0 for a missing key.
        // Likewise, requireArguments below throws only when the whole bundle is absent.
        idQuestion = arguments?.getInt("idQuestion")!!
        userAnswer = arguments?.getString("userAnswer")
        previousFragment = arguments?.getString("previousFragment").toString()
        idQuiz = arguments?.getLong("idQuiz")!!
        paragraphId = requireArguments().getInt("paragraphId")
        chapterId = requireArguments().getInt("chapterId")
        chapterNumber = requireArguments().getInt("chapterNumber")
        chapterDescription = requireArguments().getString("chapterDescription").orEmpty()

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        analyticsManager = AnalyticsManager.getInstance()

        // Pro users get no banner, so the explanation block gets a bottom margin of 96 instead.
        // This layout-params margin is in raw pixels, not dp.
        if (user?.pro == true) {
            binding.adLayout.visibility = View.GONE

            val layoutParams = binding.explanationLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = 96

            binding.explanationLayout.layoutParams = layoutParams
        } else {
            val adManager = AdManager()
            adManager.showBannerAd(
                requireActivity(),
                binding.adContainer,
                binding.adLayout,
                binding.adShimmer,
                "adaptive"
            )
        }

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetQuestionFullDataListener(this)
        // Needs a loaded user with an auth token and a course; the !! operators throw if either is
        // null. The answer comes back through onGetQuestionFullData or onError.
        retrofitQuizPatente.getQuestionFullData(user?.authToken!!, idQuestion, user?.course?.id!!)


        // onError shows ApiException messages through this view.
        customMessage = CustomMessageView(requireActivity())

        // These views are looked up in the activity's layout, not in this fragment's binding, so
        // the fragment changes shared activity chrome.
        titleText = requireActivity().findViewById(R.id.titleText)
        btnBack = requireActivity().findViewById(R.id.btnBack)


        // Back press handling
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner // Associa il callback al ciclo di vita del fragment
        ) {
            // While the view exists, this callback takes over the system back press, so the
            // default back behaviour no longer applies on this screen.
            backController()
        }


        btnBack.setOnClickListener {
            backController()
        }

        binding.btnAsk.setOnClickListener {
            analyticsManager.logEvent("question_detail__ask_expert")
            // A user of type 0 must sign up first. A null user skips this branch and lands in the
            // school branch, because user?.schoolId is then null.
            if (user != null && user?.type == 0) {
                analyticsManager.logEvent("ask_expert_drawer__signup_needed")
                showDialogSignup()
            } else if (user?.schoolId == null) {
                analyticsManager.logEvent("ask_expert_drawer__school_connection_needed")
                showDialogConnectToSchool()
            } else {
                showDialogOpenTicket()
            }
        }

        // This overwrites the shared activity title for as long as this screen is shown.
        titleText.text = "Spiegazione"

        // Both the shimmer placeholders and the loaded views get the font, so the text looks the
        // same before and after loading.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.shimmerComment.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.shimmerExplanation.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.questionText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userAnswerLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userAnswer.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.correctLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.correctAnswer.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.commentLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.commentText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.explanationLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.explanationText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btn.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

    }

    @SuppressLint("UseKtx")
    private fun backController() {
        // The guards stop a fragment transaction after state is saved and stop requireContext from
        // throwing once the fragment is detached.
        if (isAdded && !isStateSaved && context != null) {
            // Opened from the subject question list, back rebuilds SubjectDetailFragment with the
            // chapter and paragraph. Every other value, including "null", returns to
            // PostMinisterialQuizFragment for idQuiz.
            if (previousFragment == "SubjectQuestionsFragment") {
                val bundle = Bundle()
                bundle.putInt("paragraphId", paragraphId)
                bundle.putInt("chapterId", chapterId)
                bundle.putInt("chapterNumber", chapterNumber)
                bundle.putString("chapterDescription", chapterDescription)
                bundle.putString("previousFragment", previousFragment)

                // The cast assumes the fragment's context is the hosting AppCompatActivity.
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SubjectDetailFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    null,
                    null,
                    true
                )
            } else {
                val bundle = Bundle()
                bundle.putLong("idQuiz", idQuiz)
                bundle.putString("previousFragment", previousFragment)
                // The flag is always sent as true when going back to the quiz result screen.
                bundle.putBoolean("isAlreadySaved", true)

                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    PostMinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setView(questionFullData: QuestionFullData) {
        // Each image slot is loaded with Glide when a URL is present and hidden otherwise.
        if (questionFullData.image != null) {
            Glide.with(requireContext())
                .load(questionFullData.image)
                .into(binding.image)
        } else {
            binding.imageLayout.visibility = View.GONE
        }
        binding.questionText.text = questionFullData.text
        // Questions opened from the subject list have no user answer, so the whole answer row is
        // hidden there.
        if (previousFragment == "SubjectQuestionsFragment") binding.userAnswerLayout.visibility =
            View.GONE
        // For example, userAnswer "true" shows Vero, while null or "maybe" shows "-".
        binding.userAnswer.text = if (userAnswer == "true") "Vero" else if (userAnswer == "false") "Falso" else "-"
        // A null correctAnswer is displayed as Falso, the same as false.
        binding.correctAnswer.text = if (questionFullData.correctAnswer == true) "Vero" else "Falso"

        val comment = questionFullData.comment
        // With no comment object, the comment image is hidden and the comment text is set to null,
        // which leaves it empty.
        if (comment?.image != null) {
            Glide.with(requireContext())
                .load(comment.image)
                .into(binding.commentImage)
        } else {
            binding.commentImage.visibility = View.GONE
        }
        binding.commentText.text = comment?.text
        val paragraph = questionFullData.paragraph
        if (paragraph?.image != null) {
            Glide.with(requireContext())
                .load(paragraph.image)
                .into(binding.explanationImage)
        } else {
            binding.explanationImage.visibility = View.GONE
        }

        // The explanation block appears only when the question has a paragraph. Its videos are
        // listed from paragraph.video through VideoAdapter.
        if (paragraph != null) {
            binding.explanationLayout.visibility = View.VISIBLE
            binding.explanationLabel.visibility = View.VISIBLE
            binding.explanationText.visibility = View.VISIBLE

            binding.videosRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            val videoAdapter = VideoAdapter(paragraph.video!! as ArrayList<String>)
            binding.videosRecyclerView.adapter = videoAdapter

            binding.explanationText.text = paragraph.text
        } else {
            binding.explanationLayout.visibility = View.GONE
            binding.explanationLabel.visibility = View.GONE
            binding.explanationText.visibility = View.GONE
        }

        // This swap replaces the loading placeholder with the real content, and it happens only
        // after every field above is filled.
        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE

        // Launched in the view lifecycle scope, so the pending button animation is cancelled if
        // the view is destroyed within the 500 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            showButtonWithAnimation()
        }
    }

    /**
     * The button starts offset downward by its own current height and slides up to its resting
     * position.
     */
    private fun showButtonWithAnimation() {
        // Make the button visible
        val btnAsk = binding.btnAsk
        btnAsk.visibility = View.VISIBLE

        // Define the animation
        val startY = btnAsk.height.toFloat()
        val endY = 0f

        val animation = TranslateAnimation(
            0f,
            0f,
            startY,
            endY
        ).apply {
            duration = 500 // Duration in milliseconds
            // fillAfter keeps the button at the end position once the animation finishes.
            fillAfter = true
        }

        // Set the animation on the button
        btnAsk.startAnimation(animation)
    }

    /**
     * Closing the school-services sheet leads straight into the registration sheet. The context
     * check avoids requireContext failing if the fragment detached meanwhile.
     */
    private fun showDialogSignup() {
        val bottomSheet = BottomSheetSchoolServices()
        bottomSheet.setBottomSheetDismissListener(object :
            BottomSheetSchoolServices.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                bottomSheet.dismiss()

                if (context != null) {
                    showDialogRegistration()
                }
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Opens the registration sheet with the "question-explanation" tag and two false flags.
     */
    fun showDialogRegistration() {
        val bottomsheet = BottomSheetRegistration.newInstance(
            "question-explanation",
            false,
            false
        )
        bottomsheet.setBottomSheetDismissListener(object :
            BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                // Reloads the user so this sheet and later ask presses see the updated type and
                // schoolId.
                user = userManager.loadUser(requireContext())

                bottomsheet.dismiss()

                // After registration, the school-connection sheet opens only when the reloaded
                // user has no schoolId yet.
                if (user?.schoolId == null) {
                    showDialogConnectToSchool()
                }
            }
        })
        bottomsheet.show(childFragmentManager, bottomsheet.tag)
    }

    private fun showDialogConnectToSchool() {
        // A user without a name, or a null user, passes the string "null".
        val bottomSheet = BottomSheetConnectToSchool.newInstance(user?.name.toString(), false)

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun showDialogOpenTicket() {
        // The ticket is tied to this question and to the raw answer string, which may be null.
        val bottomSheet = BottomSheetOpenTicket.newInstance(idQuestion, userAnswer)
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    override fun onGetQuestionFullData(questionFullData: QuestionFullData) {
        // A result that arrives after the fragment is detached is ignored, since setView needs
        // requireContext and the binding.
        if (isAdded && activity != null && context != null) {
            setView(questionFullData)
        }
    }

    override fun onError(error: Throwable) {
        // ApiException is reported through the custom message view; any other error shows a
        // generic toast.
        if (error is ApiException && isAdded && context != null) {
            val message = getString(R.string.unknownError)
            // Both branches show the same unknownError text. Only the ApiException path also
            // passes the server error code.
            customMessage.showMessage(message, error.errorCode, "Error")
        } else if (isAdded && context != null) {
            Toast.makeText(requireContext(), getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
        }
    }


}
