/*
 * Shows one paragraph of a theory chapter with a theory tab and, when the paragraph has questions,
 * a questions tab, swapping the matching child fragment into the schoolController container. Setup
 * reads the chapter and paragraph ids from the arguments, loads the stored user and asks the API
 * for the paragraph detail. The same request is repeated for each non-null user observed in
 * setupObservers. The detail callback stores the result, builds both child fragments from one
 * shared bundle and wires the tab selectors and the verify button. The verify button either saves
 * a finished reading through the API or opens the theory quiz when liters are available, and
 * offers a refill sheet when they are not.
 */
package com.calrolin.quizpatente.fragments.theory

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSubjectDetailBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.quiz.TheoryQuizFragment
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.models.quiz.SaveQuizResponse
import com.calrolin.quizpatente.models.theory.ParagraphDetail
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.ParagraphDetailManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Serves as its own listener for both the paragraph detail call and the save-result call; both
 * listeners are registered on the RetrofitQuizPatente instance created in onViewCreated before any
 * request is sent.
 */
class SubjectDetailFragment : Fragment(), RetrofitQuizPatente.OnGetParagraphDetailsByCourseAndChapter, RetrofitQuizPatente.OnSaveTheoryQuizResult {
    /**
     * Chapter id, paragraph id and chapter number come from the arguments; Bundle.getInt yields 0
     * for a missing key.
     */
    private var chapterId = 0
    private var paragraphId = 0
    private var chapterNumber = 0
    private var isFontDyslexia = false
    /**
     * Filled by calling toString on a nullable value, so a missing argument becomes the text null
     * instead of throwing.
     */
    private lateinit var chapterDescription: String
    private lateinit var btnBack: ImageView
    /**
     * Both tab fragments are created only in handleParagraphDetails, and moveSelectedBar and
     * onSaveTheoryQuizResult read them, so neither may run before the first detail response
     * arrives.
     */
    private lateinit var theoryDetailFragment: TheoryDetailFragment
    private lateinit var subjectQuestionsFragment: SubjectQuestionsFragment
    /**
     * Null when no previousFragment argument was passed; then the theory tab opens first,
     * otherwise the questions tab does.
     */
    private var previousFragment: String? = null
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var paragraphDetailManager: ParagraphDetailManager
    private lateinit var binding: FragmentSubjectDetailBinding
    lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Reloaded from UserManager before each liters check, so a refill saved elsewhere is seen
     * here.
     */
    var user: User? = null
    private lateinit var customMessage: CustomMessageView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        binding = FragmentSubjectDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chapterId = requireArguments().getInt("chapterId")
        chapterNumber = requireArguments().getInt("chapterNumber")
        chapterDescription = requireArguments().getString("chapterDescription").toString()
        paragraphId = requireArguments().getInt("paragraphId")
        previousFragment = requireArguments().getString("previousFragment")

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        paragraphDetailManager = ParagraphDetailManager.getInstance()

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetParagraphDetailsByCourseAndChapterListener(this)
        retrofitQuizPatente.setOnSaveTheoryQuizResultListener(this)
        // The request is sent only when the stored user has a token; with no token the let block
        // is skipped and setup continues normally.
        user?.authToken?.let { authToken ->
            // Without a course id the rest of the setup is skipped
            val courseId = user?.course?.id ?: return
            retrofitQuizPatente.getParagraphDetailsByCourseAndChapter(
                authToken,
                courseId.toString(),
                chapterId.toString(),
                paragraphId.toString()
            )
        }

        analyticsManager = AnalyticsManager.getInstance()

        // Built once per view with the activity and used only by onError.
        customMessage = CustomMessageView(requireActivity())

        val titleText: TextView? = requireActivity().findViewById(R.id.titleText)
        titleText?.text = "Argomento"

        // Unlike titleText, this lookup is non-nullable, so the activity layout must contain
        // btnBack.
        btnBack = requireActivity().findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            // Navigation runs only while the fragment is attached, has a context and has not saved
            // its state.
            if (isAdded && !isStateSaved && context != null) {
                navigateToChaptersFragment()
            }
        }
        // Registered with enabled set to false, so system back presses pass this callback by until
        // something enables it; it is removed along with the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            if (isAdded && !isStateSaved && context != null) {
                navigateToChaptersFragment()
            }
        }

        setupFontPreferences()
        setupObservers()
    }

    /**
     * Returns to the chapter list, handing back the chapter id, number and description read at
     * setup.
     */
    private fun navigateToChaptersFragment() {
        val bundle = Bundle().apply {
            putInt("chapterId", chapterId)
            putInt("chapterNumber", chapterNumber)
            putString("chapterDescription", chapterDescription)
        }
        Helper.startFragment(
            requireContext() as AppCompatActivity,
            ChaptersFragment(),
            R.id.fragmentContainerView,
            bundle,
            null,
            null,
            true
        )
    }

    /**
     * Sets the starting fonts: the verify label and the theory tab get a bold face and the
     * questions tab a regular one. The dyslexia flag stored here also decides which family the
     * three adjustFont methods use.
     */
    private fun setupFontPreferences() {
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())
        with(binding) {
            verifyButtonText.typeface = ResourcesCompat.getFont(
                requireContext(),
                if (isFontDyslexia) R.font.easy_reading_bold else R.font.outfit_bold
            )
            theoryText.typeface = ResourcesCompat.getFont(
                requireContext(),
                if (isFontDyslexia) R.font.easy_reading_bold else R.font.outfit_bold
            )
            questionSelectorText.typeface = ResourcesCompat.getFont(
                requireContext(),
                if (isFontDyslexia) R.font.easy_reading else R.font.outfit_regular
            )
        }
    }

    /**
     * Each non-null user refreshes the cached user and requests the paragraph detail again, so
     * every emission ends in another handleParagraphDetails call that rebuilds both tabs.
     */
    private fun setupObservers() {
        UserManager.getInstance().userLiveData.observe(
            viewLifecycleOwner
        ) { user ->
            if (user != null) {
                this.user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getParagraphDetailsByCourseAndChapter(
                    user.authToken!!,
                    user.course?.id.toString(),
                    chapterId.toString(),
                    paragraphId.toString()
                )
            }
        }
    }

    /**
     * Responses that arrive after the fragment has lost its activity or context are ignored,
     * because handling them needs requireContext.
     */
    override fun onGetParagraphDetailsByCourseAndChapter(paragraphDetail: ParagraphDetail) {
        if (isAdded && activity != null && context != null) {
            handleParagraphDetails(paragraphDetail)
        }
    }

    /**
     * Every response creates new child fragments, so the selector listeners set afterwards act on
     * the latest instances. Both children receive the same bundle, marked with
     * SubjectDetailFragment as their previous fragment.
     */
    private fun handleParagraphDetails(paragraphDetail: ParagraphDetail) {
        val bundle = Bundle().apply {
            putInt("chapterId", chapterId)
            putInt("chapterNumber", chapterNumber)
            putString("chapterDescription", chapterDescription)
            putInt("paragraphId", paragraphId)
        }
        paragraphDetailManager.saveParagraphDetail(requireContext(), paragraphDetail)
        bundle.putString("previousFragment", "SubjectDetailFragment")
        theoryDetailFragment = TheoryDetailFragment().apply { arguments = bundle }
        subjectQuestionsFragment = SubjectQuestionsFragment().apply { arguments = bundle }

        // With no previous fragment the theory tab is placed directly. Otherwise the questions tab
        // is bolded, and the bar animation swaps in the questions fragment when it ends.
        if (previousFragment == null) {
            replaceFragment(theoryDetailFragment)
        } else {
            adjustFontForFragmentSwitch()
            moveSelectedBar(1)
        }

        setupSelectors(paragraphDetail, bundle)
    }

    private fun setupSelectors(paragraphDetail: ParagraphDetail, bundle: Bundle) {
        binding.theorySelector.setOnClickListener {
            adjustFontForTheory()
            moveSelectedBar(0)
        }

        binding.questionSelector.setOnClickListener {
            adjustFontForQuestions()
            moveSelectedBar(1)
        }

        // A paragraph without questions shows the read-confirmation label, or hides the button
        // once it is verified. A paragraph with questions shows the verification label and reveals
        // the tab selector; isNullOrEmpty treats a null list like an empty one.
        binding.verifyButton.visibility = View.VISIBLE
        if (paragraphDetail.questions.isNullOrEmpty()) {
            if (paragraphDetail.verified == true) {
                binding.verifyButton.visibility = View.GONE
            } else {
                binding.verifyButtonText.text = getString(R.string.ho_letto_l_argomento)
            }
        } else {
            binding.verifyButtonText.text = getString(R.string.verifica_la_tua_preparazione)
            binding.selector.visibility = View.VISIBLE
        }

        binding.verifyButton.setOnClickListener {
            // Only a non-null empty list saves a reading result directly, sending three zeros and
            // true. A null list compares as false here and takes the quiz path.
            if (paragraphDetail.questions?.isEmpty() == true) {
                retrofitQuizPatente.saveTheoryQuizResult(
                    user?.authToken!!,
                    user?.course?.id!!,
                    chapterId,
                    paragraphId,
                    0,
                    0,
                    0,
                    true
                )
            } else {
                startSubjectVerification(paragraphDetail, bundle)
            }
        }
    }

    /**
     * Reloads the user first so a refill made in the meantime counts. At 0 liters or fewer the
     * refill sheet opens; otherwise the verify event is logged with the paragraph id and the
     * theory quiz starts with the shared bundle. It requires a loaded user with a vehicle, since
     * the non-null assertion throws otherwise.
     */
    fun startSubjectVerification(paragraphDetail: ParagraphDetail, bundle: Bundle) {
        user = userManager.loadUser(requireContext())
        if (user?.vehicle?.availableLiters!! <= 0) {
            showDialogRefill(paragraphDetail, bundle)
        } else {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("theory__verify_argument_" + paragraphDetail.id)
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    TheoryQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    null,
                    null,
                    true
                )
            }
        }
    }

    /**
     * Applies the same fonts as adjustFontForQuestions and is used when the fragment opens on the
     * questions tab.
     */
    private fun adjustFontForFragmentSwitch() {
        if (isFontDyslexia) {
            binding.questionSelectorText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.theoryText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.questionSelectorText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.theoryText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }
    }

    /**
     * The selected tab gets the bold face and the other the regular face, within the family chosen
     * by the dyslexia flag.
     */
    private fun adjustFontForTheory() {
        if (isFontDyslexia) {
            binding.questionSelectorText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.theoryText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
        } else {
            binding.questionSelectorText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.theoryText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }
    }

    private fun adjustFontForQuestions() {
        if (isFontDyslexia) {
            binding.questionSelectorText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.theoryText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.questionSelectorText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.theoryText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }
    }

    /**
     * Position 0 selects theory with the bar at 0; position 1 selects questions with the bar moved
     * by half the selector width, for example 300 px for a 600 px selector. Any other position
     * gives no fragment and translation 0, so the bar slides left and nothing is replaced. The
     * swap waits for the 200 ms animation to end and is skipped if the fragment was removed
     * meanwhile.
     */
    private fun moveSelectedBar(position: Int) {
        val fragment = when (position) {
            0 -> theoryDetailFragment
            1 -> subjectQuestionsFragment
            else -> null
        }

        val translationX = when (position) {
            0 -> 0f
            1 -> binding.selector.width / 2f
            else -> 0f
        }

        binding.selectedBar.animate()
            .translationX(translationX)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (isAdded) {
                        replaceFragment(fragment)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    /**
     * Uses the parent's fragment manager with the class name as the tag. commitAllowingStateLoss
     * lets the replace run even after state is saved, although that change may then not be
     * restored; a null fragment does nothing.
     */
    private fun replaceFragment(fragment: Fragment?) {
        fragment?.let {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.schoolController, fragment, fragment.javaClass.name)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Slides the button down by its own height over 500 ms. fillAfter is false, so the view snaps
     * back when the animation ends, and the end callback then sets it to GONE.
     */
    private fun hideVerifyButtonWithAnimation() {
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            binding.verifyButton.height.toFloat()
        ).apply {
            duration = 500
            fillAfter = false
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.verifyButton.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        binding.verifyButton.startAnimation(animation)
    }

    /**
     * The sheet is shown through the child fragment manager. Dismissing it reloads the user and
     * retries verification only if liters became positive, and otherwise nothing further happens.
     * Inside both listeners, dismiss refers to the sheet, because apply makes it the receiver.
     */
    private fun showDialogRefill(paragraphDetail: ParagraphDetail, bundle: Bundle) {
        val bottomSheet = BottomSheetRefill().apply {
            setBottomSheetDismissListener(object : BottomSheetRefill.BottomSheetDismissListener {
                override fun onBottomSheetDismissed() {
                    dismiss()
                    user = userManager.loadUser(this@SubjectDetailFragment.requireContext())
                    if (user?.vehicle?.availableLiters!! > 0) {
                        startSubjectVerification(paragraphDetail, bundle)
                    }
                }
            })
            setBottomSheetToStoreListener(object : BottomSheetRefill.BottomSheetToStoreListener {
                override fun onBottomSheetToStore() {
                    val fragment = this@SubjectDetailFragment
                    if (fragment.isAdded && !fragment.isStateSaved && fragment.context != null) {
                        dismiss()
                        // Selects the shop item in the bottom navigation, then opens StoreFragment
                        // with fade animations in the main container.
                        bottomNavigationView.selectedItemId = R.id.navigation_shop
                        Helper.startFragment(
                            fragment.requireContext() as AppCompatActivity,
                            StoreFragment(),
                            R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }
            })
        }
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Reached after the read confirmation is saved: it hides the verify button and notifies the
     * theory tab. theoryDetailFragment is already set by then, because the button listener is
     * wired only after a detail response.
     */
    override fun onSaveTheoryQuizResult(saveQuizResponse: SaveQuizResponse) {
        if (isAdded && !isStateSaved && context != null) {
            hideVerifyButtonWithAnimation()
            theoryDetailFragment.onQuizResultSaved()
        }
    }

    /**
     * Only ApiException is handled, and other throwables are ignored. Code -137 leaves for
     * TheoryFragment and also requires that state is not yet saved. Any other code shows the
     * generic unknown-error text with that code and needs only attachment and a context.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException) {
            if (error.errorCode == -137) {
                if (isAdded && !isStateSaved && context != null) {
                    Helper.startFragment(
                        requireActivity() as AppCompatActivity,
                        TheoryFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            } else if (isAdded && context != null) {
                val errorMessage = getString(R.string.unknownError)
                customMessage.showMessage(errorMessage, error.errorCode, "Error")
            }
        }
    }

    /**
     * Declares a single callback for a saved quiz result; onSaveTheoryQuizResult calls the method
     * of this name on theoryDetailFragment.
     */
    interface OnQuizResultSavedListener {
        fun onQuizResultSaved()
    }
}
