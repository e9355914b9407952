/*
 * A full-height bottom sheet where the user writes a comment about a question and sends it as a
 * ticket through RetrofitQuizPatente. Callers create it with newInstance, which stores the
 * question id and the user's answer as arguments; onCreate reads them back. onViewCreated then
 * loads the user, registers this sheet as the send-ticket listener and wires the views. Each text
 * change reruns checkForm, which updates isActive and errorMessage. The send button reads these to
 * choose between an error alert and the network call. The results come back in onSendTicket, which
 * closes the sheet, or in onError, which hides the spinner and reports the failure.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.LayoutOpenTicketBinding
import com.calrolin.quizpatente.models.ticket.TicketResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetOpenTicket : BottomSheetDialogFragment(), RetrofitQuizPatente.OnSendTicket {

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed(comment: String)
    }

    // state
    private var dismissListener: BottomSheetDismissListener? = null

    // ui
    private lateinit var userManager: UserManager
    private lateinit var customMessage: CustomMessageView
    private lateinit var binding: LayoutOpenTicketBinding

    // support vars
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private var user: User? = null
    /**
     * Starts false, so pressing send before any valid input shows the alert instead of sending.
     */
    private var isActive: Boolean = false
    /**
     * Holds the last failed check's text. It stays "" until a check fails, and setupAlert then
     * falls back to its own default text.
     */
    private var errorMessage: String = ""
    /**
     * Stays 0 when the sheet is created without arguments, because getInt defaults to 0.
     */
    private var idQuestion: Int = 0
    private var userAnswer: String? = null

    companion object {
        private const val ARG_ID_QUESTION = "idQuestion"
        private const val ARG_USER_ANSWER = "userAnswer"

        /**
         * Values go through the arguments bundle rather than a constructor because Android
         * restores the arguments when it recreates the fragment.
         */
        fun newInstance(idQuestion: Int, userAnswer: String?): BottomSheetOpenTicket {
            val fragment = BottomSheetOpenTicket()
            val args = Bundle()
            args.putInt(ARG_ID_QUESTION, idQuestion)
            args.putString(ARG_USER_ANSWER, userAnswer)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            idQuestion = args.getInt(ARG_ID_QUESTION)
            userAnswer = args.getString(ARG_USER_ANSWER)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits for the show event because the dialog's design_bottom_sheet container is
        // looked up only once the dialog is showing.
        dialog.setOnShowListener { di ->
            setupFullHeight(di as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutOpenTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup the user
        userManager = UserManager.instance
        // The user loaded here must have a non-null authToken, because the send click unwraps it
        // with !!.
        user = userManager.loadUser(requireContext())

        // setup the retrofit
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registers this sheet for both onSendTicket and onError.
        retrofitQuizPatente.setOnSendTicketListener(this)

        // setup the custom message
        customMessage = CustomMessageView(requireActivity())

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.ticketEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so isActive and the button colour always reflect the
                // current text.
                onFormInputChange()
            }
        })

        binding.btnSend.setOnClickListener {

            if (!isActive) {
                setupAlert()
            } else {
                binding.progressBar.visibility = View.VISIBLE
                // The spinner becomes visible before the request. onError hides it again, and on
                // success the sheet is dismissed instead. The comment is trimmed, matching the
                // length rule in checkForm.
                retrofitQuizPatente.sendTicket(
                    user?.authToken!!,
                    idQuestion,
                    stringToBooleanOrNull(userAnswer),
                    binding.ticketEditText.text.toString().trim()
                )
            }
        }

        binding.btnDelete.setOnClickListener {
            dismiss()
        }

        // set font
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            // Unlike the other sheets, the else branch sets the regular fonts explicitly, so every
            // styled view ends with a known typeface.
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
     * Only the exact strings "true" and "false" map to a value. For example, "True", "" or null
     * all give null, so no answer is sent.
     */
    private fun stringToBooleanOrNull(userAnswer: String?): Boolean? {
        return when {
            userAnswer == "true" -> true
            userAnswer == "false" -> false
            else -> null
        }
    }

    private fun onFormInputChange() {
        // This local shadows the field, which is why the field is written through
        // this.errorMessage.
        val errorMessage = checkForm()

        if (errorMessage == "") {
            isActive = true
            binding.btnSend.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
        } else {

            isActive = false
            this.errorMessage = errorMessage
            binding.btnSend.setBackgroundResource(R.drawable.background_light_grey_radius_all_8)
        }
    }

    /**
     * An empty result means valid. The minimum of 3 characters is checked on the trimmed text,
     * e.g. "ok" fails and "ok!" passes, matching the trimmed text that is sent.
     */
    private fun checkForm(): String {
        return if (binding.ticketEditText.text.isNullOrEmpty() || binding.ticketEditText.text.toString().trim().length < 3)
            "Inserisci un commento valido\n"
        else
            ""
    }

    private fun changeBackground() {
        // Uses the same rule as checkForm. It is called only when the alert's button is tapped, so
        // the border shows the field's validity at that moment, not while typing.
        if (binding.ticketEditText.text.isNullOrEmpty() || binding.ticketEditText.text.toString().trim().length < 3)
            binding.ticketEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        else
            binding.ticketEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
    }

    private fun setupAlert() {
        // A plain Dialog with layout_form_error; it is separate from the bottom sheet and is
        // closed by its own button.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.layout_form_error)

        val btn = dialog.findViewById<RelativeLayout>(R.id.btn)
        val subTitle = dialog.findViewById<TextView>(R.id.errorsSubtitle)

        // errorMessage is still "" when no edit has happened yet, for example when send is tapped
        // on an untouched field.
        if (errorMessage == "")
            subTitle.text = "Inserisci un commento valido"
        else
            subTitle.text = errorMessage

        btn.setOnClickListener {
            changeBackground()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // The !! assumes the Material bottom sheet container exists, which holds once the dialog
        // is shown.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Expanding the sheet on show opens it fully instead of at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    override fun onSendTicket(ticketResponse: TicketResponse) {
        // The reply may arrive after the sheet is detached; returning early avoids requireContext
        // throwing.
        if (
            !isAdded
            || activity == null
            || context == null)
            return

        Helper.setupAlert(requireContext(), "Hai inviato il ticket con successo.", "")
        dismiss()
    }

    override fun onError(error: Throwable) {
        // ApiException is reported with a generic text plus its error code. Other errors get the
        // generic text alone.
        if (
            !isAdded
            || activity == null
            || context == null)
            return

        // Hiding the spinner here lets the user see the failure and press send again.
        binding.progressBar.visibility = View.GONE
        if (error is ApiException) {
            val errorMessage =
                getString(R.string.unknownError)

            customMessage.showMessage(errorMessage, error.errorCode, "Error")
        } else {
            Helper.setupAlert(requireContext(), getString(R.string.unknownError), "")
        }
    }

}
