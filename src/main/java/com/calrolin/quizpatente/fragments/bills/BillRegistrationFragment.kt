/*
 * Collects a payer's personal data in a form and submits it to create a bill and start its
 * payment, then opens the payment page that comes back. At view creation the fragment registers
 * itself as the listener for four API responses and requests provinces and countries. The country
 * response sets a default country and installs a picker that switches between the province and
 * city pickers and a free-text birthplace field. Choosing a province requests its cities, and that
 * response installs the city picker. On submit, getValidationError must pass first; the request
 * then locks the form through toggleUI, and the success or error callback unlocks it.
 */
package com.calrolin.quizpatente.fragments.bills

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentBillRegistrationBinding
import com.calrolin.quizpatente.models.bills.City
import com.calrolin.quizpatente.models.bills.Country
import com.calrolin.quizpatente.models.bills.GenerateAndPayBillBody
import com.calrolin.quizpatente.models.bills.PayBillsResponse
import com.calrolin.quizpatente.models.school.Province
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.IntentFiltersEnum
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Receives the province, city, country and bill-creation responses from RetrofitQuizPatente
 * through the four implemented listener interfaces; onError is the shared failure callback.
 */
class BillRegistrationFragment : Fragment(), RetrofitQuizPatente.OnGetProvinces,
    RetrofitQuizPatente.OnGetCities,
    RetrofitQuizPatente.OnGetCountries,
    RetrofitQuizPatente.OnGenerateAndPayBill {
    private lateinit var customMessage: CustomMessageView
    private lateinit var binding: FragmentBillRegistrationBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Stays 0 when no arguments are set, or when the key is missing, since Bundle.getInt falls
     * back to 0.
     */
    private var tariffCode: Int = 0
    /**
     * Filled from the arguments; a missing key gives the literal text "null", because a null
     * String? turns into "null" through toString().
     */
    private var paymentTypeCode: String = ""
    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Set only from the province menu; it is read at submit for a payer born in Italy.
     */
    private lateinit var selectedProvince: Province
    private lateinit var selectedCity: City
    /**
     * Set first in onGetCountries, so a submit before the country list arrives would find it
     * uninitialized.
     */
    private lateinit var selectedCountry: Country
    /**
     * Sent with every API call; if no user is stored, the toString() on a null token yields
     * "null".
     */
    private var token = ""
    /**
     * Holds the chosen menu title; only its first character is sent as the gender code.
     */
    private var selectedSex = ""
    /**
     * Starts at the current moment, and getValidationError rejects any value later than now.
     */
    private var selectedDate = Date()
    private var isFontDyslexia: Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBillRegistrationBinding.inflate(inflater)
        context?.let {
            // The safe call on loadUser means a missing user does not throw here, but it still
            // gives a token of "null".
            token = UserManager.getInstance().loadUser(it)?.authToken.toString()
        }
        isFontDyslexia = UserManager.getInstance().isDyslexiaFontEnabled(requireContext())
        analyticsManager = AnalyticsManager.getInstance()
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registers this fragment for each response type before the first requests go out.
        retrofitQuizPatente.setOnGetCountries(this)
        retrofitQuizPatente.setOnGetProvinces(this)
        retrofitQuizPatente.setOnGetCities(this)
        retrofitQuizPatente.setOnGenerateAndPayBill(this)
        // Cities are not loaded here; they are requested only after a province is picked.
        retrofitQuizPatente.getProvinces(token)
        retrofitQuizPatente.getCountries(token)
        arguments?.let {
            tariffCode = it.getInt("tariffCode")
            paymentTypeCode = it.getString("paymentTypeCode").toString()
        }
        // Used only by onError to show API failures.
        customMessage = CustomMessageView(requireActivity())
        // Needs the binding inflated above, since font() writes typefaces into its views.
        font()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.birthDateLayout.setOnClickListener {
            context?.let { context ->
                val calendar = Calendar.getInstance()
                // Opens the picker on today's month and day, 18 years back; for a current year Y
                // it starts at Y − 18.
                calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - 18)
                // The close callback is empty, so dismissing without a choice leaves selectedDate
                // and the label unchanged.
                showDatePicker(context, calendar.time, { date ->
                    selectedDate = date
                    // Shows the date with Italian month names, while the request later uses the
                    // yyyy-MM-dd form.
                    binding.birthDateTextView.text =
                        SimpleDateFormat("d MMMM yyyy", Locale.ITALY).format(selectedDate)

                }, {

                })
            }
        }
        binding.sexLayout.setOnClickListener {
            // The menu is rebuilt from gender_array on every tap, so the options always match the
            // string resources.
            val popupMenu = PopupMenu(requireContext(), binding.sexLayout)
            val sexs = resources.getStringArray(R.array.gender_array)
            for (sex in sexs) {
                popupMenu.menu.add(sex)
            }


            popupMenu.setOnMenuItemClickListener { item ->
                selectedSex = item.title.toString()

                // The label and selectedSex are set together, which lets the non-empty label check
                // in validation stand for a chosen value.
                binding.sexTextView.text = selectedSex
                true
            }
            popupMenu.show()
        }


        // Validates, builds the request body from the form and the selected values, sends it, and
        // then locks the form until a callback answers.
        binding.createBillButton.setOnClickListener {
            val error = getValidationError()
            if (error == null) {
                analyticsManager.logEvent("bollettini__form_xoldy_checkout_start")
                // The three redirect URLs share the app scheme; failure and error point to the
                // same target, and the bracketed payment-id text is sent as written, not filled in
                // here.
                val successUrl =
                    "${IntentFiltersEnum.SCHEMA.value}://${IntentFiltersEnum.PAYMENT_SUCCESS.value}/[QP-PAYMENT-ID]"
                val failureUrl =
                    "${IntentFiltersEnum.SCHEMA.value}://${IntentFiltersEnum.PAYMENT_FAILURE.value}/[QP-PAYMENT-ID]"
                val errorUrl =
                    "${IntentFiltersEnum.SCHEMA.value}://${IntentFiltersEnum.PAYMENT_FAILURE.value}/[QP-PAYMENT-ID]"
                // A payer born abroad sends no city and province: their pickers are hidden.
                val bornInItaly = selectedCountry.code == "III"
                // Only a payer born in Italy sends a city code; anyone else sends null.
                val birthplace = if (bornInItaly) selectedCity.code else null
                val birthplaceCountry = selectedCountry.code
                val birthdate =
                    SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).format(selectedDate)
                val email = binding.emailEditText.text.toString()
                // The free-text birthplace field goes into countryOfResidencePlace, and an empty
                // field becomes null. The country menu clears this field when Italy is picked, so
                // Italian payers send null.
                val countryOfResidencePlace =
                    if (binding.birthPlaceEditText.text.toString().isNotEmpty())
                        binding.birthPlaceEditText.text.toString() else null
                // first() would throw on an empty string, but validation has already required a
                // non-empty sex label.
                val genderCode = selectedSex.first().toString()
                val givenName = binding.nameEditText.text.toString()
                val familyName = binding.surnameEditText.text.toString()
                // The province code goes into countryOfResidenceCountry, and only for payers born
                // in Italy.
                val countryOfResidenceCountry = if (bornInItaly) selectedProvince.code else null
                // This uppercasing and trimming matches how validateItalianTaxCode read the same
                // field.
                val fiscalCode =
                    binding.fiscalCodeEditText.text.toString().uppercase(Locale.ITALY).trim()
                retrofitQuizPatente.generateAndPayBill(
                    token,
                    GenerateAndPayBillBody(
                        failureUrl,
                        successUrl,
                        errorUrl,
                        birthplace,
                        birthplaceCountry,
                        birthdate,
                        email,
                        countryOfResidencePlace,
                        genderCode,
                        givenName,
                        paymentTypeCode,
                        countryOfResidenceCountry,
                        familyName,
                        tariffCode,
                        fiscalCode
                    )
                )
                // The shimmer is hidden at this point, so toggleUI takes its locking branch.
                toggleUI()
                binding.createBillButton.isEnabled = false

            } else {
                // Shows only the first failure, so the user fixes one field at a time.
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()

            }
        }


    }

    /**
     * Switches between the editable form and the loading state, judged by the shimmer's
     * visibility: a visible shimmer unlocks everything, a hidden one locks the fields and swaps
     * the button for the shimmer. Because it flips state, every caller must know which state it
     * expects, as onError's guarded call shows.
     */
    private fun toggleUI() {
        if (binding.shimmer.visibility == View.VISIBLE) {
            binding.birthDateLayout.isEnabled = true
            binding.birthPlaceEditText.isEnabled = true
            binding.createBillButton.isEnabled = true
            binding.sexLayout.isEnabled = true
            binding.emailEditText.isEnabled = true
            binding.emailConfirmationEditText.isEnabled = true
            binding.countryLayout.isEnabled = true
            binding.provinceLayout.isEnabled = true
            binding.cityLayout.isEnabled = true
            binding.fiscalCodeEditText.isEnabled = true
            binding.nameEditText.isEnabled = true
            binding.surnameEditText.isEnabled = true
            binding.createBillButton.visibility = View.VISIBLE
            binding.shimmer.visibility = View.GONE
        } else {
            binding.birthDateLayout.isEnabled = false
            binding.birthPlaceEditText.isEnabled = false
            binding.createBillButton.isEnabled = false
            binding.sexLayout.isEnabled = false
            binding.emailEditText.isEnabled = false
            binding.emailConfirmationEditText.isEnabled = false
            binding.countryLayout.isEnabled = false
            binding.provinceLayout.isEnabled = false
            binding.cityLayout.isEnabled = false
            binding.fiscalCodeEditText.isEnabled = false
            binding.nameEditText.isEnabled = false
            binding.surnameEditText.isEnabled = false
            binding.createBillButton.visibility = View.GONE
            binding.shimmer.visibility = View.VISIBLE
        }


    }

    /**
     * Checks fields in a fixed order and returns the message for the first failure, or null when
     * all pass. The email must be present, match Android's email pattern and equal its
     * confirmation exactly. The free-text birthplace is required only while it is visible, and
     * province and city only while it is hidden.
     */
    private fun getValidationError(): String? {
        if (binding.surnameEditText.text.isEmpty()) return getString(R.string.error_empty_surname_payment)
        if (binding.nameEditText.text.isEmpty()) return getString(R.string.error_empty_name_payment)

        if (binding.emailEditText.text.isNotEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEditText.text)
                    .matches()
            ) return getString(
                R.string.error_valid_email_payment
            )
        } else return getString(R.string.error_valid_email_payment)
        val email = binding.emailEditText.text.toString()
        if (email != binding.emailConfirmationEditText.text.toString())
            return getString(R.string.error_different_email_payment)

        if (binding.birthPlaceLayout.isVisible == true) {
            if (binding.birthPlaceEditText.text.isEmpty()) return getString(R.string.error_empty_place_birth_payment)
        }

        if (binding.provinceTextView.text.isEmpty()) {
            if (binding.birthPlaceLayout.isVisible == false)
                return getString(R.string.error_empty_province_payment)
        }

        if (binding.cityTextView.text.isEmpty()) {
            if (binding.birthPlaceLayout.isVisible == false)
                return getString(R.string.error_empty_city_payment)
        }
        // Country can only be empty before onGetCountries fills in the default.
        if (binding.countryTextView.text.isEmpty()) return getString(R.string.error_empty_nation_payment)

        // An empty fiscal code and a malformed one get the same message.
        if (binding.fiscalCodeEditText.text.isNotEmpty()) {

            if (!this.validateItalianTaxCode(binding.fiscalCodeEditText.text.toString().trim())) {
                return getString(R.string.error_empty_cf_payment)
            }
        } else return getString(R.string.error_empty_cf_payment)


        if (binding.birthDateTextView.text.isEmpty()) {
            return getString(R.string.error_empty_date_payment)
        }
        if (binding.sexTextView.text.isEmpty()) return getString(R.string.error_empty_sex_payment)
        val today = Date()
        // Compares milliseconds; picked dates fall at local midnight, so today's date passes.
        if (selectedDate.time > today.time) {
            return getString(R.string.error_date_after_today_payment)
        }

        return null
    }


    /**
     * Requires exactly 16 characters: six letters, two digits, a letter, two digits, a letter,
     * three digits and a letter, so "ABCDEF12G34H567I" matches. The input is uppercased first, so
     * lowercase letters are accepted.
     */
    private fun validateItalianTaxCode(taxCode: String): Boolean {
        val pattern = "^[A-Z]{6}\\d{2}[A-Z]\\d{2}[A-Z]\\d{3}[A-Z]$"
        return taxCode.uppercase().matches(pattern.toRegex())
    }


    /**
     * Opens a date picker set to currentDate, or today when it is null, and passes the picked day
     * to onSelectedDate as a local-midnight Date.
     */
    private fun showDatePicker(
        context: Context,
        currentDate: Date? = null,
        onSelectedDate: (Date) -> Unit,
        onCloseDialog: () -> Unit
    ) {
        val calendar = Calendar.getInstance()
        if (currentDate != null) {
            calendar.time = currentDate
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        val android12PickerDialog = DatePickerDialog(
            context,
            { _: DatePicker, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
                onSelectedDate(Date(selectedYear - 1900, selectedMonth, selectedDay))
            },
            year,
            month,
            dayOfMonth
        )

        android12PickerDialog.show()
        // Set after show(), but it still runs on every later dismissal, including after a date is
        // picked.
        android12PickerDialog.setOnDismissListener {
            onCloseDialog()
        }
    }

    /**
     * Applies the reading fonts only when the user enabled them; otherwise the layout's fonts stay
     * as they are.
     */
    private fun font() {
        if (isFontDyslexia) {
            binding.createBillLabel.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.noticeCode.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.surnameEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.nameEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.fiscalCodeEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.birthDateTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.sexTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.countryTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.provinceTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.cityTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.emailEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.emailConfirmationEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.createBillTextView.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.birthPlaceEditText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.shimmerText.typeface =
                ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    override fun onGetProvinces(provinces: List<Province>) {
        // Each province response replaces the click listener, and the menu is rebuilt from that
        // list on every tap.
        binding.provinceLayout.setOnClickListener {
            val popupMenu = PopupMenu(requireContext(), binding.provinceLayout)
            for (item in provinces) {
                popupMenu.menu.add(item.label)
            }
            popupMenu.setOnMenuItemClickListener { item ->
                provinces.firstOrNull { item.title == it.label }?.let { province ->
                    selectedProvince = province
                }
                binding.provinceTextView.text = selectedProvince.label
                // Clearing the city label makes validation demand a new city for the new province.
                binding.cityTextView.text = ""
                retrofitQuizPatente.getCities(token, selectedProvince.code)
                true
            }
            popupMenu.show()
        }
    }

    override fun onGetCities(cities: List<City>) {
        // Each city response replaces the listener, so the menu always offers the cities of the
        // latest province requested.
        binding.cityLayout.setOnClickListener {
            val popupMenu = PopupMenu(requireContext(), binding.cityLayout)
            for (item in cities) {
                popupMenu.menu.add(item.label)
            }
            popupMenu.setOnMenuItemClickListener { item ->
                cities.firstOrNull { item.title == it.label }?.let { city ->
                    selectedCity = city
                }
                binding.cityTextView.text = selectedCity.label
                return@setOnMenuItemClickListener true
            }
            popupMenu.show()
        }
    }

    override fun onGetCountries(countries: List<Country>) {
        // The response can arrive after the fragment is detached, when requireContext() and the
        // binding's views must not be used.
        if (!isAdded || context == null) return

        // "III" is the code of Italy, the default country
        selectedCountry = countries.firstOrNull { country ->
            country.code == "III"
        } ?: Country("III", "ITALIA")
        binding.countryTextView.text = selectedCountry.label
        // Unlike the province and city menus, this one is built once per response and reused for
        // every tap.
        val popupMenu = PopupMenu(requireContext(), binding.countryLayout)
        for (item in countries) {
            popupMenu.menu.add(item.label)
        }
        popupMenu.setOnMenuItemClickListener { item ->
            countries.firstOrNull { item.title == it.label }?.let { country ->
                selectedCountry = country
            }
            binding.countryTextView.text = selectedCountry.label

            // Italy shows the province and city pickers and clears the free-text birthplace; any
            // other country does the opposite. Clearing the hidden fields' text keeps stale values
            // out of both validation and the request.
            if (selectedCountry.code == "III") {
                binding.birthPlaceLayout.visibility = View.GONE
                binding.provinceLayout.visibility = View.VISIBLE
                binding.cityLayout.visibility = View.VISIBLE
                binding.birthPlaceEditText.text.clear()
            } else {
                binding.birthPlaceLayout.visibility = View.VISIBLE
                binding.provinceLayout.visibility = View.GONE
                binding.cityLayout.visibility = View.GONE
                binding.provinceTextView.text = ""
                binding.cityTextView.text = ""
            }
            return@setOnMenuItemClickListener true
        }
        binding.countryLayout.setOnClickListener {
            popupMenu.show()
        }
    }

    /**
     * Opens the payment URL from the response in a browser tab, then unlocks the form so it can be
     * submitted again.
     */
    override fun onGenerateAndPayBill(response: PayBillsResponse) {
        context?.let {
            Helper.openChromeTab(it, Uri.parse(response.vposUrl))
        }
        toggleUI()
        binding.createBillButton.isEnabled = true
    }

    override fun onError(error: Throwable) {
        if (isAdded && activity != null && context != null && error is ApiException) {

            // Error code -5 is only printed, and no message reaches the user; only ApiException
            // errors can show a message.
            if (error.errorCode == -5) {
                println(error)
            } else {
                customMessage.showMessage(
                    getString(R.string.unknownError),
                    error.errorCode,
                    "Error"
                )
            }
        }
        // Unlocking runs for every error while the form is locked, including non-API ones that show no message.
        binding.createBillButton.isEnabled = true
        // The check keeps toggleUI from locking a form that is already editable.
        if (binding.shimmer.visibility == View.VISIBLE) toggleUI()
    }
}
