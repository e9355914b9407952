/*
 * Shows a bottom sheet offering to unlock one chapter. The chapter's number, km and QuizCoin costs
 * come from a Chapter that newInstance puts into the fragment arguments and onCreate reads back.
 * When the dialog is shown it is forced to the expanded state. onViewCreated loads the user,
 * applies the bold easy-reading font when the dyslexia setting is on, and fills the texts. The
 * unlock and PRO buttons only report "Unlock" or "Pro" to the caller's BottomSheetDismissListener,
 * while skip dismisses directly.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutUnlockChapterBinding
import com.calrolin.quizpatente.models.theory.Chapter
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetUnlock : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutUnlockChapterBinding
    private lateinit var bottomSheet: FrameLayout
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private lateinit var userManager: UserManager
    private var user: User? = null
    /**
     * Read in onCreate, which runs before onViewCreated builds the texts from it.
     */
    private var chapter: Chapter? = null
    private var retrofitQuizPatente: RetrofitQuizPatente? = null
    /**
     * Set either by onAttach, when the host context implements the interface, or by
     * setOnCoinChangeListener; whichever runs last wins.
     */
    private var coinChangeListener: OnCoinChangeListener? = null
    /**
     * Stays null unless the caller registers one, and then the unlock and PRO buttons do nothing.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    interface OnCoinChangeListener {
        fun onCoinChangeListener(newValue : Int)
    }

    interface BottomSheetDismissListener {
        /**
         * The type is "Unlock" or "Pro", telling which button was pressed.
         */
        fun onBottomSheetDismissed(type : String)
    }

    companion object {
        private const val ARG_CHAPTER = "chapter"

        fun newInstance(chapter: Chapter?): BottomSheetUnlock {
            val fragment = BottomSheetUnlock()
            val args = Bundle()
            // Stored as a Serializable argument, so the chapter is still there when the system
            // recreates the fragment from its arguments.
            args.putSerializable(ARG_CHAPTER, chapter)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null instead of throwing when the argument is absent or holds another type.
        chapter = arguments?.getSerializable(ARG_CHAPTER) as? Chapter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container only exists once the dialog is shown, so expansion waits for the
        // show listener; without it the sheet opens in its default collapsed state.
        dialog.setOnShowListener {
            setupFullHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutUnlockChapterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        // onCreateDialog has already run by now, so dialog is set; design_bottom_sheet is the
        // container that BottomSheetDialog wraps the content in.
        bottomSheet = dialog!!.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
        behavior = BottomSheetBehavior.from(bottomSheet)

        retrofitQuizPatente = RetrofitQuizPatente()

        if(userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.unlockTitle.typeface = ResourcesCompat.getFont(
                requireContext(),
                com.calrolin.quizpatente.R.font.easy_reading_bold
            )
            binding.unlockSubtitle.typeface = ResourcesCompat.getFont(
                requireContext(),
                com.calrolin.quizpatente.R.font.easy_reading_bold
            )
            binding.btnUnlockText.typeface = ResourcesCompat.getFont(
                requireContext(),
                com.calrolin.quizpatente.R.font.easy_reading_bold
            )
            binding.btnProText.typeface = ResourcesCompat.getFont(
                requireContext(),
                com.calrolin.quizpatente.R.font.easy_reading_bold
            )
            binding.skip.typeface = ResourcesCompat.getFont(
                requireContext(),
                com.calrolin.quizpatente.R.font.easy_reading_bold
            )
        }

        // The texts come from the chapter's fields; for example, coinsToUnlock 50 gives the button
        // label Sblocca con 50 QuizCoin.
        binding.unlockTitle.text = "Sblocca ora il capitolo ${chapter?.chapterNumber}"
        binding.unlockSubtitle.text = "Puoi sbloccare questo capitolo facendo ${chapter?.kmToUnlock} km, con ${chapter?.coinsToUnlock} QuizCoin oppure puoi sbloccare tutti i capitoli subito passando a Quiz Patente PRO"
        binding.btnUnlockText.text = "Sblocca con ${chapter?.coinsToUnlock} QuizCoin"

        // Only reports the choice; the sheet stays open until the listener dismisses it.
        binding.btnUnlockCoin.setOnClickListener {
            dismissListener?.onBottomSheetDismissed("Unlock")
        }

        binding.btnPro.setOnClickListener {
            dismissListener?.onBottomSheetDismissed("Pro")
        }

        // Closes without notifying dismissListener.
        binding.skip.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Finds the container again from the shown dialog and sets STATE_EXPANDED, reassigning
     * bottomSheet and behavior from the same dialog used in onViewCreated.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        bottomSheet =
            bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCoinChangeListener) {
            coinChangeListener = context
        }
    }

    /**
     * Replaces any listener taken from the host in onAttach.
     */
    fun setOnCoinChangeListener(onCoinChangeListener: OnCoinChangeListener) {
        coinChangeListener = onCoinChangeListener
    }

    fun setBottomSheetDismissListener(listener : BottomSheetDismissListener){
        dismissListener = listener
    }
}
