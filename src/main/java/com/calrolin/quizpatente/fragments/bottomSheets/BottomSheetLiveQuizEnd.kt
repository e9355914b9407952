/*
 * Tells the user a live quiz has ended, in a bottom sheet that cannot be dragged away. newInstance
 * packs the question count and an expiry flag into the fragment arguments, onCreate reads them
 * back, and onViewCreated picks the image, title and fonts from them and from the dyslexia
 * setting. The one button only notifies the host's listener.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutLiveQuizEndBinding
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetLiveQuizEnd : BottomSheetDialogFragment() {
    /**
     * Null until setBottomSheetDismissListener runs; until then the button click does nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null
    private var questionNumber: Int = 0
    private var quizExpired: Boolean = false
    private lateinit var binding: LayoutLiveQuizEndBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields keep 0 and false; getInt and getBoolean also return those
        // defaults for missing keys.
        arguments?.let {
            questionNumber = it.getInt(ARG_QUESTION_NUMBER)
            quizExpired = it.getBoolean(ARG_QUIZ_EXPIRED)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Dragging is turned off once the sheet is shown; the cast throws for any other dialog
        // type.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog.behavior.isDraggable = false
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutLiveQuizEndBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userManager = UserManager.getInstance()
        val isDyslexiaFont = userManager.isDyslexiaFontEnabled(requireContext())

        // Expiry takes precedence over the count, and only then is the image replaced; otherwise
        // the layout's image stays. A count of 2 or more gives the plural title, while 1, 0 or
        // less gives the singular one.
        if (quizExpired){
            binding.image.setImageResource(R.drawable.image_time_left)
            binding.title.text = "Il tempo è scaduto!"
        }else{
            if (questionNumber > 1){
                binding.title.text = "Hai risposto a tutte le\ndomande!"
            }else{
                binding.title.text = "Hai risposto alla\ndomanda!"
            }
        }

        // Every branch sets all three views, so the typeface never depends on the layout's own.
        if(isDyslexiaFont){
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }else{
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        binding.btnDisconnect.setOnClickListener {
            dismissListener?.onBottomSheetDismissed()
        }
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    companion object {
        private const val ARG_QUESTION_NUMBER = "questionNumber"
        private const val ARG_QUIZ_EXPIRED = "quizExpired"

        /**
         * Values go into the arguments Bundle rather than fields so they come back when the system
         * recreates the fragment; quizExpired defaults to false.
         */
        fun newInstance(questionNumber: Int, quizExpired: Boolean = false): BottomSheetLiveQuizEnd {
            val fragment = BottomSheetLiveQuizEnd()
            val args = Bundle()
            args.putInt(ARG_QUESTION_NUMBER, questionNumber)
            args.putBoolean(ARG_QUIZ_EXPIRED, quizExpired)
            fragment.arguments = args
            return fragment
        }
    }
}
