/*
 * Shows a summary of one bill passed in the fragment arguments, collects a payment name and a
 * confirmed email, and starts a payment through RetrofitQuizPatente. The button handler validates
 * the fields, sends a PayBillsBody carrying success and failure deep links, then disables the form
 * behind a shimmer. The fragment registers itself as the OnPayBills listener: onPayBills opens the
 * returned URL in a browser tab, onError reports the failure, and both flip the form back through
 * toggleUI. The dyslexia font preference is read once in onCreateView and applied to the labels
 * and fields before the view is returned.
 */
package com.calrolin.quizpatente.fragments.bills

import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentBillSummaryBinding
import com.calrolin.quizpatente.models.bills.PayBillsBody
import com.calrolin.quizpatente.models.bills.PayBillsResponse
import com.calrolin.quizpatente.models.bills.PostBillsResponse
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.IntentFiltersEnum
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager


class BillSummaryFragment : Fragment(), RetrofitQuizPatente.OnPayBills {
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var binding: FragmentBillSummaryBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var btnBack: ImageView
    private lateinit var customMessage: CustomMessageView


    private lateinit var billData: PostBillsResponse
    /**
     * Stays empty when there is no context or no saved user, and the empty string is then sent
     * with the payment request.
     */
    private var token: String = ""
    private lateinit var fiscalCode: String
    private lateinit var bills: PostBillsResponse

    private var isFontDyslexia: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentBillSummaryBinding.inflate(inflater)
        // If the billData argument is missing or of another type, this cast throws, so the caller
        // must always supply a PostBillsResponse.
        bills = arguments?.getSerializable("billData") as PostBillsResponse
        analyticsManager = AnalyticsManager.getInstance()
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPayBills(this)
        // The back button belongs to the activity layout, not this binding. Setting its listener
        // in onViewCreated replaces any listener attached to it before.
        btnBack = requireActivity().findViewById(R.id.btnBack)
        val userManager = UserManager.getInstance()
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())
        context?.let { ctx ->
            token = UserManager.getInstance().loadUser(ctx)?.authToken ?: ""
        }
        billData = arguments?.getSerializable("billData") as PostBillsResponse
        fiscalCode = arguments?.getString("fiscalCode") ?: ""
        customMessage = CustomMessageView((requireActivity()))
        font()
        return binding.root
    }


    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.noticeCode.text = bills.noticeCode
        binding.entityName.text = bills.entityName
        binding.reason.text = bills.reason
        // All three amounts go through Helper.formatPrice and are inserted into the same
        // R.string.eur template.
        binding.amount.text = getString(R.string.eur, Helper.formatPrice(bills.amount))
        binding.commission.text = getString(R.string.eur, Helper.formatPrice(bills.commission))
        binding.total.text = getString(R.string.eur, Helper.formatPrice(bills.total))

        binding.createBillButton.setOnClickListener {
            // A null result means every check passed. Any other value is the message for the first
            // failed check.
            val errorMessage = getValidationError()
            if (errorMessage == null) {
                analyticsManager.logEvent("bollettini__qr_xoldy_checkout_start")
                // Success and failure deep links carry a payment id placeholder
                retrofitQuizPatente.payBills(
                    token, PayBillsBody(
                        bills.noticeCode, fiscalCode, binding.paymentEditText.text.toString(), binding.emailEditText.text.toString(), IntentFiltersEnum.SCHEMA.value + "://" + IntentFiltersEnum.PAYMENT_SUCCESS.value + "/[QP-PAYMENT-ID]", IntentFiltersEnum.SCHEMA.value + "://" + IntentFiltersEnum.PAYMENT_FAILURE.value + "/[QP-PAYMENT-ID]"
                    )
                )
                // The shimmer is expected to be hidden here, so this call disables the inputs
                // until onPayBills or onError calls toggleUI again.
                toggleUI()
            } else {
                Toast.makeText(
                    context, errorMessage, Toast.LENGTH_SHORT
                ).show()
            }
        }

        btnBack.setOnClickListener {
            context?.let {
                Helper.back((activity as AppCompatActivity), R.id.fragmentContainerView)
            }
        }
    }

    /**
     * Switches between the editable form and the loading state. The shimmer's visibility is the
     * only record of which state is current. Each call reverses the previous one, so every request
     * start must be matched by exactly one response callback.
     */
    private fun toggleUI() {
        if (binding.shimmer.visibility == View.VISIBLE) {
            binding.paymentEditText.isEnabled = true
            binding.createBillButton.isEnabled = true
            binding.emailEditText.isEnabled = true
            binding.emailConfirmationEditText.isEnabled = true
            binding.createBillButton.visibility = View.VISIBLE
            binding.shimmer.visibility = View.GONE
        } else {
            binding.paymentEditText.isEnabled = false
            binding.createBillButton.isEnabled = false
            binding.emailEditText.isEnabled = false
            binding.emailConfirmationEditText.isEnabled = false
            binding.createBillButton.visibility = View.GONE
            binding.shimmer.visibility = View.VISIBLE
        }
    }

    private fun getValidationError(): String? {
        return if (binding.paymentEditText.text.isEmpty()) {
            getString(R.string.error_empty_name_payment)
        } else if (binding.emailEditText.text.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(
                binding.emailEditText.text
            ).matches()
        ) {
            getString(R.string.error_valid_email_payment)
        } else if (binding.emailEditText.text.toString() != binding.emailConfirmationEditText.text.toString()) {
            getString(R.string.error_different_email_payment)
        } else {
            null
        }
    }

    /**
     * Does nothing when the preference is off, so the layout's own typefaces stay. When it is on,
     * the title label and the button text get the bold variant and every other label and field
     * gets the regular one.
     */
    private fun font() {
        if (isFontDyslexia) {
            binding.createBillLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.noticeCodeLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.noticeCode.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.entityLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.entityName.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.reason.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.reasonLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.amountLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.amount.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.commission.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.commissionLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.total.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.totalLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.paymentEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.emailEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.emailConfirmationEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.buttonText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * The browser tab opens only while the fragment still has a context, but the form is restored
     * in every case.
     */
    override fun onPayBills(response: PayBillsResponse) {
        context?.let {
            Helper.openChromeTab(it, Uri.parse(response.vposUrl))
        }
        toggleUI()
    }
    /**
     * Error code -5 is only printed to standard output. Other ApiException codes show the generic
     * unknownError message together with the code. Errors of any other type show nothing. toggleUI
     * runs outside the isAdded check, so the form is restored even when no message is shown.
     */
    override fun onError(error: Throwable) {
        if (isAdded && activity != null && context != null) {
            if (error is ApiException) {
                val apiException = error as ApiException
                if (apiException.errorCode == -5) {
                    println(error)
                } else {
                    val unknownError = getString(R.string.unknownError)
                    customMessage!!.showMessage(
                        unknownError, apiException.errorCode, "Error"
                    )
                }
            }
        }
        toggleUI()
    }
}
