/*
 * Shows a bottom sheet where the user writes a comment and passes it to a caller-supplied
 * listener. onCreateDialog makes the sheet open fully expanded, and onViewCreated wires the
 * buttons, the text watcher and the fonts. Each edit runs onFormInputChange, which calls checkForm
 * and stores the outcome in isActive, and the send button reads that flag. A valid send shows the
 * progress bar and hands the trimmed text to the listener without dismissing the sheet.
 * setBottomSheetDismissListener must be called before send is tapped, or the tap only shows the
 * progress bar.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.profile

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutIssueBinding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetIssue : BottomSheetDialogFragment() {

    private lateinit var binding: LayoutIssueBinding
    private lateinit var userManager: UserManager
    private var user: User? = null
    private var retrofitQuizPatente: RetrofitQuizPatente? = null
    /**
     * True only while the last checkForm returned an empty string; it starts false, so tapping
     * send before any typing shows the alert.
     */
    private var isActive: Boolean = false
    private var errorMessage: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs once the dialog is shown, when the Material container view that setupFullHeight
            // looks up exists.
            setOnShowListener { di ->
                setupFullHeight(di as BottomSheetDialog)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutIssueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        retrofitQuizPatente = RetrofitQuizPatente()

        binding.btnClose.setOnClickListener { dismiss() }

        // Only afterTextChanged does work, so validation runs after every edit and isActive always
        // reflects the current text.
        binding.ticketEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No operations needed for this method.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No operations needed for this method.
            }

            override fun afterTextChanged(s: Editable?) {
                onFormInputChange()
            }
        })

        binding.btnSend.setOnClickListener {
            if (!isActive) {
                Helper.setupAlert(requireContext(), null, "Inserisci un commento valido")
            } else {
                // The sheet stays open here; this fragment never hides the progress bar or
                // dismisses itself after sending.
                binding.progressBar.visibility = View.VISIBLE
                // Validation counts untrimmed characters but the text is trimmed here, so "  a"
                // passes the three-character check and the listener receives "a".
                bottomSheetDismissListener?.onBottomSheetDismissed(binding.ticketEditText.text.toString().trim())
            }
        }

        binding.btnDelete.setOnClickListener { dismiss() }

        // The dyslexia preference is read once when the view is created, so a later change only
        // applies the next time the sheet opens.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.ticketEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.btnDelete.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.ticketEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_bold)
        }
    }

    /**
     * Stores the checkForm result in isActive and errorMessage, and turns the send button grey
     * when the text is invalid or blue when it is valid.
     */
    private fun onFormInputChange() {
        val errors = checkForm()

        if (errors != "") {
            isActive = false
            errorMessage = errors
            binding.btnSend.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
        } else {
            isActive = true
            binding.btnSend.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
        }
    }


    /**
     * Returns an empty string when the text is valid, and otherwise error text ending in a
     * newline; callers test for the empty string. For example, "ab" (length 2) gives the error and
     * "abc" (length 3) gives "".
     */
    private fun checkForm(): String {

        val errors: String
        if(binding.ticketEditText.text.isNullOrEmpty() || binding.ticketEditText.text.toString().length < 3) {
            errors = "Inserisci un commento valido\n"
        }  else {
            errors = ""
        }

        return errors
    }

    private fun changeBackground() {
        if(binding.ticketEditText.text.isNullOrEmpty() || binding.ticketEditText.text.toString().length < 3) {
            binding.ticketEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        } else {
            binding.ticketEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
        }
    }

    /**
     * Sets the behavior to STATE_EXPANDED so the sheet opens at full height instead of its
     * collapsed peek height; it relies on the container id that BottomSheetDialog uses.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Despite its name, this is called when send is tapped with valid text, not when the sheet is
     * dismissed.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(comment: String)
    }

    /**
     * Stays null until the setter is called; the send handler uses a safe call, so with no
     * listener the comment is dropped.
     */
    private var bottomSheetDismissListener: BottomSheetDismissListener? = null

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.bottomSheetDismissListener = listener
    }


}
