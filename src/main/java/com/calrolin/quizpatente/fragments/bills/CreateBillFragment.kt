/*
 * Drives a two-step form: the user picks a tariff, then a payment type loaded for that tariff, and
 * only then can open BillRegistrationFragment with both codes. onViewCreated requests the tariffs,
 * and RetrofitQuizPatente answers through onGetTariffs, which builds the tariff popup. Choosing a
 * tariff resets the payment step and requests payment types, answered through onGetPaymentTypes,
 * which builds the second popup and enables the create button once a type is picked. Errors from
 * either request land in onError. The token and both callbacks are set in onCreateView, before
 * onViewCreated fires the first request.
 */
package com.calrolin.quizpatente.fragments.bills

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnGetPaymentTypes
import com.calrolin.quizpatente.api.RetrofitQuizPatente.OnGetTariffs
import com.calrolin.quizpatente.databinding.FragmentCreateBillBinding
import com.calrolin.quizpatente.models.bills.PaymentType
import com.calrolin.quizpatente.models.bills.Tariff
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager

class CreateBillFragment : Fragment(), OnGetTariffs, OnGetPaymentTypes {

    private lateinit var binding: FragmentCreateBillBinding
    private lateinit var btnBack: ImageView

    private lateinit var customMessage : CustomMessageView

    private var isFontDyslexia = false

    /**
     * Filled from the stored user in onCreateView and passed to both requests.
     */
    private var token = ""
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    /**
     * Last list received from the server; it is stored even when the fragment is no longer
     * attached.
     */
    private var tariffs = emptyList<Tariff>()
    /**
     * Set only by a popup choice and read when its label is shown, when payment types are
     * requested and when the bill is created, so those paths follow a choice.
     */
    private lateinit var selectedTariff: Tariff
    private lateinit var tariffMenu: PopupMenu

    private var paymentTypes = emptyList<PaymentType>()
    private lateinit var paymentTypesMenu: PopupMenu
    private lateinit var selectedPaymentType: PaymentType


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        binding = FragmentCreateBillBinding.inflate(inflater)

        btnBack = requireActivity().findViewById(R.id.btnBack)

        isFontDyslexia = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())

        // Both listeners are registered here so the responses to the requests made later have a
        // receiver.
        retrofitQuizPatente = RetrofitQuizPatente()
        retrofitQuizPatente.setOnGetTariffs(this)
        retrofitQuizPatente.setOnGetPaymentTypes(this)

       context?.let {
            token = UserManager.getInstance().loadUser(it)?.authToken ?: ""
        }

        customMessage = CustomMessageView(requireActivity())

        // Called here because the binding now exists and the font flag has just been read.
        font()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the chain; the result arrives in onGetTariffs.
        retrofitQuizPatente.getTariffs(this.token)

        btnBack.setOnClickListener {
            context?.let {
                Helper.back(activity as AppCompatActivity, R.id.fragmentContainerView)
            }
        }
    }

    private fun font() {
        if (isFontDyslexia) {
            binding.createBillLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.tariffLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.tariffEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.reason.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.paymentEditText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.detailsTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.buttonText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    override fun onGetTariffs(tariffs: List<Tariff>)
    {
        this.tariffs = tariffs

        // A response can arrive after the fragment is detached; the list is still kept, but no UI
        // is built.
        if (!isAdded || context == null) return

        // tariffe menù a tendina
        val tariffPopup = PopupMenu(context, binding.tariffLayout).apply {
            tariffs.forEach {
                menu.add(it.label)
            }

            setOnMenuItemClickListener {
                // Items are matched back by their label text, so two tariffs with the same label
                // resolve to the first one, and if nothing matches the previous selection stays.
                val result = tariffs.firstOrNull {item ->
                    item.label == it.title
                }

                if (result != null)
                    selectedTariff = result

                // Changing tariff invalidates any chosen payment type: its text is cleared, the
                // details are hidden and the create button is disabled until a new payment type is
                // picked.
                binding.tariffEditText.text = selectedTariff.label
                binding.paymentEditText.text = ""
                binding.detailsTextView.visibility = View.GONE

                context?.let {
                    binding.createBillButton.background = ContextCompat.getDrawable(it, R.drawable.background_light_grey_radius_all_8)
                    binding.createBillButton.isEnabled = false

                    binding.paymentEditText.setHintTextColor(ContextCompat.getColor(it, R.color.dark_gray))

                    ImageViewCompat.setImageTintList(
                        binding.paymentArrow,
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.dark_gray))
                    )

                    binding.paymentLayout.background = ContextCompat.getDrawable(it, R.drawable.background_white_stroke_light_grey_radius_all_8)
                }

                // The chosen tariff's code scopes the payment types; the answer comes back in
                // onGetPaymentTypes.
                retrofitQuizPatente.getPaymentTypes(token, selectedTariff.code)

                true
            }
        }

        // Each response replaces the menu, and the click listener reads this field, so it shows
        // the newest menu.
        tariffMenu = tariffPopup

        // open menu
        binding.tariffLayout.setOnClickListener {
            tariffMenu.show()
        }
    }

    override fun onGetPaymentTypes(paymentTypes: List<PaymentType>)
    {
        this.paymentTypes = paymentTypes

        // Same guard as for tariffs: the list is stored, but the UI is touched only while
        // attached.
        if (!isAdded || context == null) return

        // payment type menù a tendina
        val paymentTypesPopup = PopupMenu(context, binding.paymentLayout).apply {
            paymentTypes.forEach {
                menu.add(it.label)
            }

            setOnMenuItemClickListener {
                // Same label matching as the tariff menu: the first match wins, and no match keeps
                // the previous payment type.
                val result = paymentTypes.firstOrNull {item ->
                    item.label == it.title
                }

                if (result != null)
                    selectedPaymentType = result

                binding.detailsTextView.visibility = View.VISIBLE
                binding.detailsTextView.text = selectedPaymentType.details
                binding.paymentEditText.text = selectedPaymentType.label

                context?.let {
                    binding.createBillButton.isEnabled = true
                    binding.createBillButton.background = ContextCompat.getDrawable(it, R.drawable.background_blue_note_radius_all_8)

                    // Set again on each selection, and the fields are read only on click, so the
                    // bundle carries the tariff and payment type current at that moment:
                    // tariffCode as an Int and paymentTypeCode as a String.
                    binding.createBillButton.setOnClickListener {
                        Helper.startFragment(
                            activity as AppCompatActivity,
                            BillRegistrationFragment(),
                            R.id.fragmentContainerView,
                            Bundle().apply {
                                putInt("tariffCode", selectedTariff.code)
                                putString("paymentTypeCode", selectedPaymentType.code)
                            },
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }

                true
            }
        }

        paymentTypesMenu = paymentTypesPopup

        // open menu
        binding.paymentEditText.setOnClickListener {
            paymentTypesMenu.show()
        }
    }

    override fun onError(error: Throwable) {
        // Only ApiException is reported, and only while attached; other throwables are ignored.
        if (isAdded && activity != null && context != null && error is ApiException) {
            // Error code -5 is only written to standard output; any other code shows the generic
            // unknown-error message together with that code.
            if (error.errorCode == -5)
                System.out.println(error)
            else
                customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
        }
    }
}
