package com.calrolin.quizpatente.fragments.bills

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentScanBillBinding
import com.calrolin.quizpatente.models.bills.PostBillsResponse
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.QrCodeScanner
import com.calrolin.quizpatente.utils.managers.UserManager

/**
 * Reads the pagoPA QR code of a bill through the camera preview, sends its notice code and the
 * creditor's fiscal code to postBill, and opens BillSummaryFragment with the bill it returns.
 */
class ScanBillFragment : Fragment(), RetrofitQuizPatente.OnPostBills {

    private lateinit var binding: FragmentScanBillBinding
    private lateinit var btnBack: ImageView
    private lateinit var customMessage: CustomMessageView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private val scanner = QrCodeScanner(this, ::onQrCodeRead)

    /**
     * Stays empty when no user is stored, and the request is still sent with it.
     */
    private var token = ""
    private var fiscalCode = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScanBillBinding.inflate(inflater)

        btnBack = requireActivity().findViewById(R.id.btnBack)
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnPostBills(this)
        token = UserManager.getInstance().loadUser(requireContext())?.authToken ?: ""
        customMessage = CustomMessageView(requireActivity())

        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.hintLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loader.visibility = View.GONE
        scanner.start(binding.cameraPreview)

        btnBack.setOnClickListener {
            context?.let {
                Helper.back(activity as AppCompatActivity, R.id.fragmentContainerView)
            }
        }
    }

    /**
     * Called with the text of a QR code read through the preview. A pagoPA code reads
     * "PAGOPA|002|<notice code>|<creditor fiscal code>|<amount in cents>"; anything else only
     * changes the hint. Codes read while a request is running are ignored.
     */
    fun onQrCodeRead(text: String) {
        if (!isAdded || binding.loader.visibility == View.VISIBLE) return
        val parts = text.trim().split("|")
        if (parts.size < 4 || !parts[0].equals("PAGOPA", ignoreCase = true)) {
            binding.hintLabel.text = "Questo codice QR non è di un bollettino pagoPA"
            return
        }
        fiscalCode = parts[3]
        binding.loader.visibility = View.VISIBLE
        retrofitQuizPatente.postBill(token, parts[2], fiscalCode)
    }

    override fun onPostBills(billData: PostBillsResponse) {
        if (!isAdded || context == null) return
        binding.loader.visibility = View.GONE
        if (isStateSaved) return
        Helper.startFragment(
            requireActivity() as AppCompatActivity,
            BillSummaryFragment(),
            R.id.fragmentContainerView,
            Bundle().apply {
                putSerializable("billData", billData)
                putString("fiscalCode", fiscalCode)
            },
            R.anim.fade_in,
            R.anim.fade_out,
            true
        )
    }

    override fun onError(error: Throwable) {
        if (isAdded && activity != null && context != null) {
            binding.loader.visibility = View.GONE
            if (error is ApiException) {
                // Error code -5 is only printed. Every other code is shown to the user.
                if (error.errorCode == -5)
                    println(error)
                else
                    customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
        }
    }
}
