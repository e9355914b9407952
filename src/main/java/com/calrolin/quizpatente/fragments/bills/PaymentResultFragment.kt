/*
 * Shows the outcome of a bill payment whose id and success flag come in through the fragment
 * arguments, colouring a result card green or red and logging an analytics event for the outcome.
 * On success, the receipt button asks RetrofitQuizPatente for the receipt, with this fragment
 * registered as its callback. A shimmer replaces the button while the request runs, and both
 * callbacks bring the button back. A received receipt arrives as Base64 PDF data, which is written
 * to a temporary cache file and opened in an external viewer through FileProvider.
 */
package com.calrolin.quizpatente.fragments.bills

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentPaymentResultBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetReceipt
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.models.bills.Receipt
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager

import java.io.File

class PaymentResultFragment : Fragment(), RetrofitQuizPatente.OnGetPaymentReceipt {

    private lateinit var binding: FragmentPaymentResultBinding
    private lateinit var customMessage: CustomMessageView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private  var token: String = ""
    /**
     * Null only when the fragment has no arguments; Bundle.getInt gives 0 when the key is missing.
     */
    private var paymentId: Int? = null
    /**
     * Null is treated as a failed payment by onViewCreated.
     */
    private var paymentSuccess: Boolean? = null
    private var isFontDyslexia: Boolean = false
    private lateinit var userManager: UserManager
    private var user: User? = null
    private lateinit var btnBack: ImageView
    private lateinit var analyticsManager: AnalyticsManager
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentResultBinding.inflate(inflater)
        // btnBack and titleText live in the host activity's layout, not in this fragment's
        // binding, so a shared view's click listener is replaced each time this view is created.
        btnBack = requireActivity().findViewById<ImageView>(R.id.btnBack)
        analyticsManager = AnalyticsManager.getInstance()
    context?.let {
            // If no user is stored, the safe-call chain yields null and toString() turns it into
            // the text "null", which is then sent as the token.
            token = UserManager().loadUser(it)?.authToken.toString()
            paymentId = arguments?.getInt("paymentId")
            paymentSuccess = arguments?.getBoolean("paymentSuccess")
        }
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registered before any request can start, so receipt results and errors come back to
        // onGetPaymentReceipt and onError.
        retrofitQuizPatente.setOnGetPaymentReceipt(this)
        customMessage = CustomMessageView(requireActivity())
        val titleText = requireActivity().findViewById<TextView>(R.id.titleText)
        titleText?.text = getString(R.string.bills_payment)
        isFontDyslexia = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())
        // Must run after binding is inflated and isFontDyslexia is read, because it sets typefaces
        // on binding views based on that flag.
        font()
        userManager = UserManager.getInstance()
        // Cached for the "Segnalazioni" link; showDialogRegistration reloads it after the
        // registration sheet closes.
        user = userManager.loadUser(requireContext())
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shimmer.visibility = View.GONE
        btnBack.setOnClickListener{
            context?.let {
                Helper.back(activity as AppCompatActivity, R.id.fragmentContainerView)
            }
        }
        // A missing flag falls back to false, so absent arguments show the failure card.
        setCardLayout(paymentSuccess ?: false)
    }

    private fun setCardLayout(isSuccess: Boolean) {
        // Returns early when the fragment is detached, leaving the card unstyled.
        val context = this.context ?: return
        if (!isSuccess) {
            analyticsManager.logEvent("bollettini__xoldy_checkout_failure")
            binding.resultLayout.background = ContextCompat.getDrawable(
                context, R.drawable.background_red_radius_all_8
            )
            binding.resultImageView.setImageResource(R.drawable.icon_cross)
            binding.resultText.text = getString(R.string.failed_payment)
            // Hiding the button on failure means no receipt request can be made from this screen.
            binding.receiptButton.visibility = View.GONE
            binding.shimmer.visibility = View.GONE
        } else {
            analyticsManager.logEvent("bollettini__xoldy_checkout_success")
            binding.resultLayout.background = ContextCompat.getDrawable(
                context, R.drawable.background_green_radius_all_8
            )
            binding.resultImageView.setImageResource(R.drawable.icon_check)
            binding.resultText.text = getString(R.string.successful_payment)
            binding.receiptButton.setOnClickListener {
                if (paymentSuccess == true) {
                    // The button is swapped for the shimmer before the call. If paymentId is null
                    // no request is sent, so the shimmer stays and the button stays hidden.
                    binding.shimmer.visibility = View.VISIBLE
                    binding.receiptButton.visibility = View.GONE
                    paymentId?.let { id ->
                        retrofitQuizPatente.getPaymentReceipt(token, id)
                    }
                }
            }
            setReportsTextView()
        }
    }

    /**
     * Only replaces fonts when the dyslexia font is enabled; otherwise the layout's own typefaces
     * stay.
     */
    private fun font() {
        if (isFontDyslexia) {
            binding.createBillLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)

            binding.resultText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)

            binding.receiptTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)

            binding.receiptShimmerTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    private fun setReportsTextView() {
        binding.reportsTextView.visibility = View.VISIBLE

        val fullText = getString(R.string.reports_copy)
        val spannable = SpannableString(fullText)

        // The span covers the first match of the word in reports_copy. For example, in "Vai a
        // Segnalazioni" startIndex is 6 and endIndex is 18. The resource must contain the word,
        // because a miss gives -1 and setSpan rejects a negative start.
        val clickableText = "Segnalazioni"
        val startIndex = fullText.indexOf(clickableText)
        val endIndex = startIndex + clickableText.length

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Users of type 0 get the registration sheet; any other type, or no stored user,
                // gets the same toast.
                if(user != null) {
                    if (user!!.type == 0){
                        showDialogRegistration()
                    } else {
                        Toast.makeText(requireContext(), "Funzionalità momentaneamente non disponibile", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(requireContext(), "Funzionalità momentaneamente non disponibile", Toast.LENGTH_SHORT).show()
                }

            }
            // Draws the link underlined, in light blue, with the semibold font, whatever font the
            // rest of the text uses.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = resources.getColor(R.color.light_blue)
                ds.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_semibold)
            }
        }
        spannable.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.reportsTextView.text = spannable
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        binding.reportsTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showDialogRegistration() {
        val bottomSheet = BottomSheetRegistration.newInstance(
            "bollettini-support-request",
            false,
            false
        )
        bottomSheet.setBottomSheetDismissListener(object :
            BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                // Reloads the user so the next tap on the link sees the type saved by the
                // registration flow.
                user = userManager.loadUser(requireContext())
                bottomSheet.dismiss()
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    override fun onGetPaymentReceipt(receipt: Receipt) {
        // The file and intent work needs an attached activity for its cache directory and package
        // name; when detached, only the button and shimmer are reset.
        if(isAdded && activity != null) {
            val pdfBytes = Base64.decode(receipt.pdfData64, Base64.DEFAULT)
            // createTempFile adds a unique part to the name, so each receipt gets a new file in
            // the cache directory.
            val file = File.createTempFile("preview", ".pdf", activity?.cacheDir)
            file.writeBytes(pdfBytes)
            // getUriForFile needs a provider declared under this authority whose paths include the
            // cache directory, or it throws.
            val uri = FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".fileprovider", file)

            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                // The viewer app can read the content URI only through this temporary grant.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), getString(R.string.receiptGenericError), Toast.LENGTH_SHORT).show()
            }
        }
        // Runs even when detached, so the button and shimmer go back to their idle state after
        // every result.
        binding.receiptButton.visibility = View.VISIBLE
        binding.shimmer.visibility = View.GONE
    }

    override fun onError(error: Throwable) {
        if (isAdded && activity != null) {
            if (context != null) {
                // Only ApiException errors get user-facing feedback; other throwables just reset
                // the button and shimmer below.
                if (error is ApiException) {
                    when (error.errorCode) {
                        // These codes open the receipt bottom sheet instead of an error message
                        -1307,
                        -1305 -> {
                            val bottomSheet = BottomSheetReceipt()
                            bottomSheet.show(childFragmentManager, bottomSheet.tag)
                        }

                        else -> {
                            val message = getString(R.string.receiptGenericError)
                            // The error code is passed along with the generic text, so different
                            // failures share one message.
                            customMessage.showMessage(message, error.errorCode, "Error")
                        }
                    }
                }
            }
        }
        // Shown again after any error, so the user can retry the receipt request.
        binding.receiptButton.visibility = View.VISIBLE
        binding.shimmer.visibility = View.GONE
    }
}
