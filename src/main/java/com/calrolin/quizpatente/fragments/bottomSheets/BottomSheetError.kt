/*
 * Shows the answer to a question saved by QuestionManager: onCreate loads it, onViewCreated writes
 * both answers, the explanation and optional fonts into the binding, and onStart sets the sheet's
 * collapsed height. Each button and the dismissal notify the host's listener, and onDismiss then
 * deletes the saved question, so it must be saved before the sheet is created.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.os.Bundle
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.databinding.LayoutErrorBinding
import com.calrolin.quizpatente.models.quiz.Question
import com.calrolin.quizpatente.utils.managers.QuestionManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetError : BottomSheetDialogFragment() {
    /**
     * Stays null until setBottomSheetDismissListener is called; each call goes through ?. so
     * events without a listener do nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null
    private lateinit var question: Question
    private lateinit var questionManager: QuestionManager
    private lateinit var binding: LayoutErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        questionManager = QuestionManager.getInstance()
        // The !! throws when no question is saved; onViewCreated and onDismiss rely on this field
        // being set here.
        question = questionManager.loadQuestion(requireContext())!!
    }

    override fun onStart() {
        super.onStart()
        // The as? cast and the ?. chain skip the height change when the dialog is not a
        // BottomSheetDialog or the sheet container is not found.
        val dialog = dialog as? BottomSheetDialog
        dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            val expectedHeightInDp = 750  // Modifica questo valore con l'altezza desiderata in dp
            // The scale is densityDpi divided by 160. For example, densityDpi 320 gives 2.0, so 750 dp
            // becomes 1500 px.
            val density = resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
            val expectedHeightInPixels = Math.round(expectedHeightInDp * density)
            // Collapsed height of the sheet, in whole pixels after Math.round.
            behavior.peekHeight = expectedHeightInPixels
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onBottomSheetDismissed()
        // Runs after the listener call, so the host is notified while the question is still
        // stored.
        questionManager.deleteQuestion(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Neither button dismisses the sheet; a click only notifies the listener, if one is set.
        binding.btnClose.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }

        // Both texts come from the one stored answer: true shows Vero as the user's answer and
        // Falso as the question's answer, and false shows the reverse.
        binding.userAnswer.text = if (question.answer!!) "Vero" else "Falso"
        binding.questionAnswer.text = if (question.answer!!) "Falso" else "Vero"
        // N/D appears when there is no comment or its text is null.
        binding.explanation.text = question.comment?.text ?: "N/D"

        binding.btnNext.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }

        val userManager = UserManager.getInstance()
        if(userManager.isDyslexiaFontEnabled(requireContext())){
            // The plain R in this file is the Material library's, so app fonts need the fully
            // qualified app R; with the setting off, these views keep their existing typeface.
            binding.wrongAnswerText.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.userAnswerLabel.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.userAnswer.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.questionAnswerLabel.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.questionAnswer.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.explanationLabel.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
            binding.explanation.typeface = ResourcesCompat.getFont(requireContext(), com.calrolin.quizpatente.R.font.easy_reading_bold)
        }
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    companion object {
        fun newInstance(): BottomSheetError {
            return BottomSheetError()
        }
    }
}
