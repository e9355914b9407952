/*
 * Shows the end-of-quiz confirmation sheet. It either warns about unanswered questions or shows
 * the time left, and lets the user go back to the quiz or proceed to the result. newInstance packs
 * the quiz data into arguments, onCreate reads them back, and onViewCreated picks one of the two
 * layouts and wires its buttons. Proceeding disables both buttons and, after a short delay, opens
 * PostMinisterialQuizFragment directly for pro users. Other users are shown an interstitial first,
 * and both its close and load-failure callbacks end in goToQuizResult. The host hears back-to-quiz
 * and cancel only through the listener given to setBottomSheetDismissListener.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutMinisterialQuizEndBinding
import com.calrolin.quizpatente.fragments.quiz.PostMinisterialQuizFragment
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.InterstitialPlacement
import com.calrolin.quizpatente.utils.managers.QuestionsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements both ad callback interfaces, so any ad outcome reported to this instance ends in the
 * same navigation to the result screen.
 */
class BottomSheetMinisterialQuizEnd : BottomSheetDialogFragment(), AdManager.OnAdClosedListener, AdManager.OnInterstitialFailedToLoadListener {

    /**
     * Any value above zero selects the unanswered-questions layout; zero or below selects the time
     * layout.
     */
    private var missingQuestionsNumber: Int = 0
    /**
     * Milliseconds, since onViewCreated divides it by 1000 before formatting.
     */
    private var timeRemaining: Long = 0
    private var idQuiz: Long = 0
    /**
     * Assigned only when arguments exist, so the fragment must be built through newInstance or
     * goToQuizResult cannot read it.
     */
    private lateinit var previousFragment: String
    private var isPro: Boolean = false
    private var questionsList: ArrayList<Question>? = null

    private lateinit var binding: LayoutMinisterialQuizEndBinding
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var questionsManager: QuestionsManager

    /**
     * Stays null until the host registers one; without it the back-to-quiz buttons do nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve arguments
        arguments?.let {
            missingQuestionsNumber = it.getInt(ARG_MISSING_QUESTIONS)
            timeRemaining = it.getLong(ARG_TIME_REMAINING)
            idQuiz = it.getLong(ARG_ID_QUIZ)
            previousFragment = it.getString(ARG_PREVIOUS_FRAGMENT) ?: ""
            isPro = it.getBoolean(ARG_IS_PRO)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The Material container view exists only once the dialog is shown, so expansion is
        // deferred to the show listener.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            setupFullHeight(bottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutMinisterialQuizEndBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs for back press or outside tap, so the host learns of a cancel the same way as from the
     * back-to-quiz buttons.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.onBottomSheetDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsManager = AnalyticsManager.getInstance()
        questionsManager = QuestionsManager.getInstance()
        questionsList = questionsManager.loadQuestion(requireContext())

        // The two buttons swap roles between branches. With 3 missing, the count reads "3
        // domande", the top button returns to the quiz and the bottom one evaluates. With 0
        // missing, the top evaluates and the bottom returns.
        if(missingQuestionsNumber > 0){
            binding.missingQuestionLayout.visibility = View.VISIBLE
            binding.timeLeftLayout.visibility = View.GONE

            binding.missingQuestionNumber.text = "$missingQuestionsNumber domande"
            binding.btnTopText.text = getText(R.string.backToQuiz)
            binding.titleMissingQuestionLayout.text = getText(R.string.missingQuestionTitle)

            binding.btnTop.setOnClickListener {
                dismissListener?.onBottomSheetDismissed()
            }

            binding.btnBottomText.text = getText(R.string.verifyAnyway)
            binding.btnBottom.setOnClickListener {
                proceedButtonClicked()
                analyticsManager.logEvent("quiz_official_drawer__evaluate_test")
            }

        }
        else {
            binding.missingQuestionLayout.visibility = View.GONE
            binding.timeLeftLayout.visibility = View.VISIBLE

            // For example, 125000 ms becomes 125 seconds, which is passed to Helper for display.
            binding.timeLeft.text = Helper.formatSecondsToMinutesSeconds((timeRemaining / 1000).toInt())
            binding.btnTopText.text = getText(R.string.verify)
            binding.titleMissingQuestionLayout.text = getText(R.string.timeTitle)
            binding.btnTop.setOnClickListener {
                analyticsManager.logEvent("quiz_official_drawer__evaluate_test")
                proceedButtonClicked()
            }

            binding.btnBottomText.text = getText(R.string.checkAgain)
            binding.btnBottom.setOnClickListener {
                dismissListener?.onBottomSheetDismissed()
            }
        }

        // Bold or regular variants of the chosen family are applied to the same eight views in
        // both branches, so a view added to one branch must be added to the other.
        val userManager = UserManager.getInstance()

        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.missingQuestionNumber.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.timeLeft.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnTopText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnBottomText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)

            binding.titleMissingQuestionLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.missingQuestionSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.timeLeftLayoutTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.timeLeftLayoutSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)

        } else {
            binding.missingQuestionNumber.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.timeLeft.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnTopText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnBottomText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)

            binding.titleMissingQuestionLayout.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.missingQuestionSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.timeLeftLayoutTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.timeLeftLayoutSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material container of the sheet content; the non-null
        // assertion throws if the dialog has no such view.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Opening fully expanded and non-draggable keeps the user from swiping the sheet down past
        // its buttons.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false // Disabilita il trascinamento
    }

    // Metodo per impostare il listener per il dismiss
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        dismissListener = listener
    }

    private fun proceedButtonClicked(){
        // Disabling both buttons first stops a second tap from starting another ad or another
        // navigation.
        binding.btnTop.isEnabled = false
        binding.btnBottom.isEnabled = false

        // Tied to the view lifecycle, so the coroutine is cancelled if the view is destroyed
        // during the delay.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            if(isPro){
                goToQuizResult()
            }
            else {
                // A fresh AdManager is made per click. Listeners are registered before showing so
                // that the close or failure callback reaches this fragment.
                val adManager = AdManager()
                adManager.setOnAdClosedListener(this@BottomSheetMinisterialQuizEnd)
                adManager.setOnInterstitialFailedToLoadListener(this@BottomSheetMinisterialQuizEnd)
                adManager.showInterstitialAd(requireActivity(), InterstitialPlacement.QUIZ)
            }
        }
    }

    private fun goToQuizResult(){
        // Ad callbacks can arrive after the fragment is detached or its state is saved. Starting a
        // fragment transaction then could fail, so navigation is skipped in those cases.
        if (isAdded && !isStateSaved && context != null) {
            val bundleFragment = Bundle().apply {
                // The keys are plain strings with the same text as the matching ARG_ constants.
                putLong("timeRemaining", timeRemaining)
                putLong("idQuiz", idQuiz)
                putString("previousFragment", previousFragment)
            }

            // The cast requires this fragment's context to be an AppCompatActivity; otherwise it
            // throws ClassCastException.
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                PostMinisterialQuizFragment(),
                R.id.fragmentContainerView,
                bundleFragment,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }
    }

    /**
     * Closing the ad leads straight to the result.
     */
    override fun onAdClosedListener() {
        goToQuizResult()
    }

    /**
     * A failed load still leads to the result, so the disabled buttons never leave the user stuck.
     */
    override fun onInterstitialFailedToLoad() {
        goToQuizResult()
    }


    companion object {
        // Constant argument names
        private const val ARG_MISSING_QUESTIONS = "missingQuestionsNumber"
        private const val ARG_TIME_REMAINING = "timeRemaining"
        private const val ARG_ID_QUIZ = "idQuiz"
        private const val ARG_PREVIOUS_FRAGMENT = "previousFragment"
        private const val ARG_IS_INTERSTITIAL = "isInterstitial"
        private const val ARG_IS_PRO = "isPro"

        // Static factory method to create the fragment
        fun newInstance(missingQuestionsNumber: Int, timeRemaining: Long, idQuiz: Long, previousFragment: String,  isPro: Boolean): BottomSheetMinisterialQuizEnd {
            val fragment = BottomSheetMinisterialQuizEnd()
            val args = Bundle().apply {
                putInt(ARG_MISSING_QUESTIONS, missingQuestionsNumber)
                putLong(ARG_TIME_REMAINING, timeRemaining)
                putLong(ARG_ID_QUIZ, idQuiz)
                putString(ARG_PREVIOUS_FRAGMENT, previousFragment)
                putBoolean(ARG_IS_PRO, isPro)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
