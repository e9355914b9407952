/*
 * A bottom sheet form for signing up to an active contest. It takes Rules from its arguments,
 * expands to full height when shown, and re-validates name, surname, both email fields, phone and
 * a terms checkbox after every text edit or checkbox tap. onFormInputChange stores the result in
 * isActive and errorMessage, which the subscribe button reads: it either shows the errors in a
 * dialog (whose button then paints the invalid fields red) or sends the values through
 * RetrofitQuizPatente. That API object calls back into onSubscribeToActiveContest or onError, and
 * success is passed on to an optional dismiss listener set by the host.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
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
import com.calrolin.quizpatente.databinding.LayoutContestBinding
import com.calrolin.quizpatente.models.contest.ContestSubscription
import com.calrolin.quizpatente.models.contest.Rules
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetContest : BottomSheetDialogFragment(),
    RetrofitQuizPatente.OnSubscribeToActiveContest {
    /**
     * Set in onCreate from the arguments; it is read only when the terms link is tapped, so the
     * fragment must be created through newInstance for that tap to work.
     */
    private lateinit var rules: Rules
    private lateinit var binding: LayoutContestBinding
    /**
     * State of the terms checkbox, flipped by toggleCheckbox; checkForm rejects the form while it
     * is false.
     */
    private var isChecked = false
    /**
     * Loaded in onViewCreated; subscribing needs this user and its authToken, which the subscribe
     * click asserts with !!.
     */
    private var user: User? = null
    private lateinit var customMessage: CustomMessageView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * True only when the latest onFormInputChange found no errors; it starts false, so a tap on
     * subscribe before any input shows the alert instead of calling the API.
     */
    private var isActive: Boolean = false
    /**
     * Error text from the last failed check; it stays empty until the first failure, which is how
     * setupAlert tells a never-checked form apart.
     */
    private var errorMessage: String = ""
    /**
     * Null until the host calls setBottomSheetDismissListener; while null, a successful
     * subscription only logs analytics.
     */
    private var dismissListener: BottomSheetDismissListener? = null

    private lateinit var analyticsManager: AnalyticsManager

    private lateinit var userManager: UserManager

    // Argument keys and factory
    companion object {
        private const val ARG_RULES = "rules"

        // New instance of BottomSheetContest
        fun newInstance(rules: Rules): BottomSheetContest {
            val fragment = BottomSheetContest()
            val args = Bundle()
            // Rules travels as a Serializable in the arguments Bundle, so it survives fragment
            // re-creation.
            args.putSerializable(ARG_RULES, rules)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the Bundle lacks the key, the cast of null to Rules throws here, so arguments
            // must come from newInstance.
            rules = it.getSerializable(ARG_RULES) as Rules
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The bottom sheet container only exists once the dialog is shown, which is why the height
        // setup runs in the show listener.
        val dialog = super.onCreateDialog(savedInstanceState)
        // Setup to use all height
        dialog.setOnShowListener { dialogInterface ->
            setupFullHeight(dialogInterface as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = LayoutContestBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Managers, the API client and the message view are set up here before any listener can
        // fire, since the form and API callbacks use them.
        userManager = UserManager.getInstance()

        // User
        user = userManager.loadUser(requireContext())

        // Remote Api
        retrofitQuizPatente = RetrofitQuizPatente()
        // This fragment receives both the success and the error callback of the subscription call.
        retrofitQuizPatente.setOnSubscribeToActiveContestListener(this)

        // Analytics
        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logScreenEvent("ContestForm")

        // Setup on user tap of the close button
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // Initialize custom message
        customMessage = CustomMessageView(requireActivity())

        binding.showAllRules.setOnClickListener {
            // Log analytics event
            analyticsManager.logEvent("contest__open_terms")

            // Tries a PDF-capable app first; if none resolves, it falls back to a plain VIEW
            // intent on the same URL.
            val webpage = Uri.parse(rules.url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(webpage, "application/pdf")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, webpage))
            }
        }

        // Setup name watcher, re-check the form on input changes
        binding.nameEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // afterTextChanged runs after each edit, so isActive and errorMessage always match the
            // current text; the four watchers below do the same for their fields.
            override fun afterTextChanged(s: Editable?) {
                onFormInputChange()
            }
        })

        // Setup surname watcher, re-check the form on input changes
        binding.surnameEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onFormInputChange()
            }
        })

        // Setup listener for email input change
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onFormInputChange()
            }
        })

        // Setup listener for email input change confirmation
        binding.emailConfirmationEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onFormInputChange()
            }
        })

        // Setup listener for phone input change
        binding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onFormInputChange()
            }
        })

        // On checkbox click
        binding.checkImageView1.setOnClickListener {
            // The toggle must come before the check so checkForm sees the new checkbox state.
            toggleCheckbox()
            onFormInputChange()
        }

        // On subscribe tap
        binding.btnContest.setOnClickListener {
            // The button stays tappable while the form is invalid; the tap shows the error dialog
            // instead of subscribing.
            if(!isActive) {
                setupAlert()
            } else {
                // Check for parent email
                val parentEmail: String? = if (binding.parentEmailEditText.text.toString().isNotEmpty()) {
                    binding.parentEmailEditText.text.toString()
                } else {
                    null
                }

                // Make api call for contest subscription
                retrofitQuizPatente.subscribeToActiveContest(
                    user?.authToken!!,
                    binding.nameEditText.text.toString(),
                    binding.surnameEditText.text.toString(),
                    binding.emailEditText.text.toString(),
                    binding.phoneEditText.text.toString(),
                    parentEmail
                )
            }
        }

        // Check if user has opendyslexic font or not
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            // The same bold font is applied to every heading, label and the button text when the
            // dyslexia font setting is on.
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.showAllRulesText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.nameTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.surnameTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.emailTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.emailConfirmationTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.phoneTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signupTermsAcceptation.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.parentEmailTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.parentEmailSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnContestText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * Setup the full height of Bottom Sheet
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is Material's container view inside BottomSheetDialog; forcing
        // STATE_EXPANDED opens the sheet at its full height instead of the peek height.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
        val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // Form check function, checks for inputs
    @SuppressLint("SetTextI18n")
    private fun checkForm(): String {
        // Builds one newline-terminated message per failed rule, and an empty result means the
        // form is valid. Example: name "Al", all other fields valid, checkbox off gives "Inserisci
        // un nome valido\nAccetta le condizioni\n".
        val name = binding.nameEditText
        val surname = binding.surnameEditText
        val email = binding.emailEditText
        val emailConfirmation = binding.emailConfirmationEditText
        val phone = binding.phoneEditText

        var errors = ""

        // check for name
        if(name.text.isNullOrEmpty() || name.text.toString().length < 3) {
            errors += "Inserisci un nome valido\n"
        }

        // Check for surname
        if(surname.text.isNullOrEmpty() || surname.text.toString().length < 3) {
            errors += "Inserisci un cognome valido\n"
        }

        // Check for email
        if(email.text.isNullOrEmpty() || !isEmailValid(email.text.toString())) {
            errors += "Inserisci una email valida\n"
        }

        // Check for email confirmation
        if(emailConfirmation.text.isNullOrEmpty() || !isEmailValid(emailConfirmation.text.toString())) {
            // The confirmation uses the same message as the email, so two invalid addresses add
            // that line twice.
            errors += "Inserisci una email valida\n"
        }

        // Check for email match
        if(email.text.isNotEmpty() && email.text.toString() != emailConfirmation.text.toString()) {
            errors += "Le email devono coincidere\n"
        }

        // Check for phone
        if(phone.text.isNullOrEmpty() || phone.text.length < 10) {
            errors += "Inserisci un numero di telefono valido\n"
        }

        // Check for checkbox
        if(!isChecked) {
            errors += "Accetta le condizioni\n"
        }

        return errors
    }

    /**
     * Change field backgrounds
     */
    @SuppressLint("SetTextI18n")
    private fun changeBackground() {
        // Applies the same rules as checkForm, but only to backgrounds. It runs only from the
        // error dialog's button, so red borders appear after that dialog closes and are not reset
        // by typing.
        val name = binding.nameEditText
        val surname = binding.surnameEditText
        val email = binding.emailEditText
        val emailConfirmation = binding.emailConfirmationEditText
        val phone = binding.phoneEditText

        // check for name
        if(name.text.isNullOrEmpty() || name.text.toString().length < 3) {
            binding.nameEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        } else {
            binding.nameEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
        }

        // Check for surname
        if(surname.text.isNullOrEmpty() || surname.text.toString().length < 3) {
            binding.surnameEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        } else {
            binding.surnameEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
        }

        // Check for email
        if(email.text.isNullOrEmpty() || !isEmailValid(email.text.toString())) {
            binding.emailEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        } else {
            binding.emailEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
        }

        // Check for email confirmation
        if(emailConfirmation.text.isNullOrEmpty() || !isEmailValid(emailConfirmation.text.toString())) {
            binding.emailConfirmationEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        } else {
            binding.emailConfirmationEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
        }

        // Check for email match
        if(email.text.isNotEmpty() && email.text.toString() != emailConfirmation.text.toString()) {
            binding.emailEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
            binding.emailConfirmationEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        }

        // Check for phone
        if(phone.text.isNullOrEmpty() || phone.text.length < 10) {
            binding.phoneEditTextLayout.setBackgroundResource(R.drawable.background_transparent_stroke_red_radius_all_8)
        } else {
            binding.phoneEditTextLayout.setBackgroundResource(R.drawable.background_white_stroke_light_grey_radius_all_8)
        }
    }

    /**
     * On form inputs change
     */
    private fun onFormInputChange(){
        // Runs the full validation; only isActive and errorMessage decide what the next subscribe
        // tap does.
        val errors = checkForm()

        if(errors != "") {
            isActive = false
            // errorMessage is only overwritten on failure; the old text is kept once the form
            // passes, but it is not shown because isActive is true.
            errorMessage = errors
            binding.btnContest.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
        } else {
            isActive = true
            binding.btnContest.setBackgroundResource(R.drawable.background_blue_note_radius_all_8)
        }
    }

    /**
     * Toggle checkbox
     */
    private fun toggleCheckbox() {
        // The circular background marks the checked state and the selector background marks the
        // unchecked one.
        isChecked = !isChecked

        val checkbox1 = binding.checkbox1
        if (isChecked) {
            checkbox1.setBackgroundResource(R.drawable.background_light_blue_circular)
        } else {
            checkbox1.setBackgroundResource(R.drawable.background_light_blue_selector)
        }
    }

    /**
     * Check if email is valid or not
     */
    private fun isEmailValid(email: String): Boolean {
        val emailRegex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"
        return email.matches(emailRegex.toRegex())
    }

    /**
     * Callback of the active contest subscription call
     */
    override fun onSubscribeToActiveContest(contestSubscription: ContestSubscription) {
        // The response can arrive after the sheet is closed, so the event is logged only while the
        // fragment is still attached. The sheet does not dismiss itself here; it only notifies the
        // listener if one is set.
        if (isAdded && activity != null && context != null) {
            // Log analytics event
            analyticsManager.logEvent("contest__signup_completed")

            dismissListener?.onBottomSheetDismissed()
        }
    }

    override fun onError(error: Throwable) {
        // ApiException shows a message using its errorCode. Other failures show the generic
        // message.
        if (!isAdded || context == null) return
        if(error is ApiException) {
            customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
        } else {
            customMessage.showMessage(getString(R.string.unknownError), 105, "Error")
        }
    }

    /**
     * Implemented by the host to learn that the subscription succeeded.
     */
    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    /**
     * Meant to be called by the host after creating the sheet; the listener is not saved in the
     * arguments.
     */
    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        dismissListener = listener
    }

    /**
     * Builds a new error dialog on each tap. An empty errorMessage means no check has failed yet,
     * for example a tap on a freshly opened sheet, so a generic prompt is shown instead.
     */
    private fun setupAlert() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.layout_form_error)
        val btn = dialog.findViewById<RelativeLayout>(R.id.btn)
        val errorView = dialog.findViewById<TextView>(R.id.errorsSubtitle)

        if(errorMessage == "") {
            errorView.text = "Compila il form";
        } else {
            errorView.text = errorMessage
        }

        // Closing the dialog also highlights the invalid fields through changeBackground.
        btn.setOnClickListener{
            changeBackground()
            dialog.dismiss()
        }

        dialog.show()
    }
}
