/*
 * Lets the user find driving schools near the device or in a chosen province, and shows the
 * results as a list or a map inside a child container. On each resume, ensureLocationAccess checks
 * location permission. When it is granted, getLocation reads the last known position and asks
 * RetrofitQuizPatente for 10 nearby schools. Choosing a province in the autocomplete field goes
 * through performSearch instead, which asks for up to 1000 schools by province code. Every
 * response reaches onSearchSchoolByProvince, which saves the schools, creates fresh list and map
 * child fragments, and shows whichever tab isList records. The two child fragments must exist
 * before setSchoolListFragment, setSchoolMapFragment or moveSelectedBar runs.
 */
package com.calrolin.quizpatente.fragments.school

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.adapters.HighlightArrayAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSearchSchoolControllerNoNavBarBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetNoGeo
import com.calrolin.quizpatente.models.school.SchoolResearchByProvinceResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Constants
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.SchoolResearchResponseManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray

/**
 * Implements the search callback, so both successful responses and errors from retrofitQuizPatente
 * come back to this fragment.
 */
class SearchSchoolControllerNoNavBarFragment : Fragment(),
    RetrofitQuizPatente.OnSearchSchoolByProvince {
    private lateinit var binding: FragmentSearchSchoolControllerNoNavBarBinding
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Created only in the rationale branch of ensureLocationAccess or in onSearchSchoolByProvince,
     * and read by moveSelectedBar; showing a tab before either path runs hits an uninitialized
     * lateinit.
     */
    private lateinit var schoolMapFragment: SchoolMapFragment
    private lateinit var schoolListFragment: SchoolListFragment
    /**
     * Set from the device fix in getLocation, or set to Constants.INITIAL_POSITION when there is
     * no usable location or a search returns no schools.
     */
    private lateinit var latlng: LatLng
    private lateinit var settingsIntent: Intent
    private var permissionDeniedDialog: AlertDialog? = null
    private lateinit var customMessage: CustomMessageView
    /**
     * Records the selected tab, so rebuilt child fragments reopen on the same view (list when
     * true, map when false) after each new search or permission fallback.
     */
    private var isList = true
    private lateinit var titleText: TextView
    private var isFontDyslexia = true
    private var user: User? = null
    private lateinit var userManager: UserManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Province names in the order they appear in the raw provinces file; the editor action uses
     * this order to pick the first prefix match.
     */
    private var provinceList = listOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchSchoolControllerNoNavBarBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The user is loaded once here, and every search later reads its authToken, so a missing
        // user or token makes those `!!` calls throw.
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        analyticsManager = AnalyticsManager.getInstance()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registers this fragment as the single receiver for search results and errors from this
        // client instance.
        retrofitQuizPatente.setOnSearchSchoolByProvinceListener(this)

        // Gestisci il callback del tasto back
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            // Callback registrato disabilitato: non intercetta il tasto back
        }

        // Looked up in the host activity rather than in this binding, so the activity layout must
        // contain R.id.titleText.
        titleText = requireActivity().findViewById(R.id.titleText)
        titleText.text = "Autoscuola"

        // The initial fonts match setSchoolListFragment, with list bold and map regular, because
        // isList starts as true; only the dyslexia branch also changes the autocomplete font.
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())
        if (isFontDyslexia) {
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.nameAutoCompleteTextView.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading
            )
        } else {
            binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }

        // Fills the dropdown at view creation, so provinces can be searched even before any
        // location result arrives.
        provinceList = loadProvincesFromJson()
        setupAutoCompleteTextView(provinceList)
    }

    override fun onResume() {
        super.onResume()
        permissionDeniedDialog?.dismiss()
        // Runs on every resume, so coming back from settings or from the permission dialog checks
        // access again and can start a new search.
        ensureLocationAccess()
    }

    private fun promptForLocationService() {
        // When GPS or network location is on, the missing piece is the app permission, so app
        // details settings are targeted; otherwise the system location settings are.
        settingsIntent = if (isLocationServicesAndPermissionsEnabled(requireContext())) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + requireActivity().packageName)
            }
        } else {
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }
        // The dialog is shown in both cases; its button leads to HomeActivity and does not open
        // settingsIntent.
        setAlert()
    }

    private fun setAlert() {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.layout_form_error)

        val btn = dialog.findViewById<RelativeLayout>(R.id.btn)
        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = "Per usufruire di questa funzione sono necessari i permessi di geolacalizzazione"

        btn.setOnClickListener {
            dialog.dismiss()
            // Leaves this screen for HomeActivity through Helper.startActivity, using fade
            // animations.
            Helper.startActivity(requireActivity() as AppCompatActivity, HomeActivity::class.java, R.anim.fade_in, R.anim.fade_out)
        }
        dialog.show()
    }

    private fun requestLocationPermissions() {
        // Request code 1 is the value onRequestPermissionsResult checks to route the result to
        // getLocation.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1
        )
    }

    /**
     * Either fine or coarse permission is enough here, while onRequestPermissionsResult requires
     * both before it calls getLocation.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showDialogNoGeo() {
        val bottomSheetDialogSchedule = BottomSheetNoGeo()
        bottomSheetDialogSchedule.show(childFragmentManager, bottomSheetDialogSchedule.tag)
    }

    private fun ensureLocationAccess() {
        if (!hasLocationPermission()) {
            // Android returns true for the rationale only after an earlier denial that was not
            // permanent, so this branch runs without location and shows the result views with
            // default data.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            ) {
                showDialogNoGeo()
                // With no device position, the search center falls back to the app's default
                // position, and no network search is started here.
                latlng = Constants.INITIAL_POSITION
                schoolListFragment = SchoolListFragment.newInstance(true)
                schoolMapFragment = SchoolMapFragment.newInstance(true)
                if(isList){
                    setSchoolListFragment()
                }else{
                    setSchoolMapFragment()
                }
                // Tab clicks are wired only after both child fragments exist, because
                // moveSelectedBar reads them.
                binding.listText.setOnClickListener { setSchoolListFragment() }
                binding.mapText.setOnClickListener { setSchoolMapFragment() }
            } else {
                // Reached on the first request, and also when the user has blocked further
                // prompts; in that case Android returns the result at once as denied.
                requestLocationPermissions()
            }
        } else {
            getLocation()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only code 1 comes from requestLocationPermissions. grantResults[0] is the fine
        // permission because it is first in the request array. Any other code opens the location
        // settings prompt.
        if (requestCode == 1) {
            // Controlla se l'utente ha concesso il permesso di accedere alla posizione
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Controlla che entrambi i permessi di localizzazione siano concessi
                if (ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Permessi concessi, ottieni la posizione dell'utente
                    getLocation()
                }
            } else {
                // L'utente ha rifiutato il permesso di accedere alla posizione
                // Controlla se l'utente ha selezionato "Non chiedere più"
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )) {
                }
            }
        } else {
            // Results with a request code other than 1 end in the settings alert chosen by
            // promptForLocationService.
            promptForLocationService()
        }
    }

    /**
     * The permission is checked at the top of the method, which is why the lint warning for
     * lastLocation is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        // Returns early only when both permissions are missing, so coarse permission alone is
        // enough to read the last location.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // lastLocation can be null when the device has no cached fix; in that case no search is
        // sent and the views stay as they are.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                latlng = LatLng(location.latitude, location.longitude)
                // The nearby search sends coordinates with no province code and asks for page 0
                // with a size of 10. The response arrives asynchronously in
                // onSearchSchoolByProvince or onError.
                retrofitQuizPatente.searchSchoolByProvince(
                    user?.authToken!!,
                    latlng.latitude,
                    latlng.longitude,
                    null,
                    0,
                    10
                )
            }
        }
    }

    /**
     * Bolds the list label and plain-styles the map label in the active font family, then animates
     * the selector to slot 0 and swaps the child fragment in.
     */
    private fun setSchoolListFragment() {
        isList = true
        if (isFontDyslexia) {
            binding.listText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
            binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }

        // schoolListFragment must already be assigned, because moveSelectedBar reads it when it
        // builds its fragment.
        moveSelectedBar(0)
    }

    private fun setSchoolMapFragment() {
        isList = false
        if (isFontDyslexia) {
            binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.mapText.typeface = ResourcesCompat.getFont(
                requireContext(),
                R.font.easy_reading_bold
            )
        } else {
            binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        moveSelectedBar(1)
    }

    /**
     * Expects the raw resource to be a JSON array of objects that each have a "nome" string;
     * org.json throws JSONException when a key is missing.
     */
    private fun loadProvincesFromJson(): List<String> {
        // Caricamento del file JSON da res/raw
        val jsonString = resources.openRawResource(R.raw.provinces)
            .bufferedReader().use { it.readText() }

        // Parsing del JSON
        val jsonArray = JSONArray(jsonString)
        val provinceList = mutableListOf<String>()

        // Estrazione dei nomi delle province
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val provinceName = jsonObject.getString("nome")
            provinceList.add(provinceName)
        }

        return provinceList
    }

    /**
     * This runs again on every search response, so the adapter is replaced and another TextWatcher
     * and set of listeners are attached to the same view each time.
     */
    private fun setupAutoCompleteTextView(provinceList: List<String>) {
        val adapter = HighlightArrayAdapter(requireContext(), R.layout.custom_dropdown_item, provinceList)
        val autoCompleteTextView = view?.findViewById<AutoCompleteTextView>(R.id.nameAutoCompleteTextView)
        autoCompleteTextView?.setAdapter(adapter)

        autoCompleteTextView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filters on each keystroke, so the dropdown narrows as the user types;
                // HighlightArrayAdapter provides the filter.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // A tapped suggestion is an exact province name, so getSiglaFromProvinceName can find its
        // code.
        autoCompleteTextView?.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = adapter.getItem(position)
            performSearch(selectedItem)
        }

        autoCompleteTextView?.setOnEditorActionListener { textView, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_DONE -> {
                    val text = textView.text.toString()
                    if (text.isNotEmpty()) {
                        // Matches by prefix, ignoring case, and takes the first name in file
                        // order. For example, typing "ro" selects the first province whose name
                        // starts with "Ro", even when more than one does.
                        val closestMatch = provinceList.firstOrNull { it.startsWith(text, ignoreCase = true) }
                        if (closestMatch != null) {
                            performSearch(closestMatch)
                        }
                    }
                    // The DONE and unspecified actions are always consumed, even when the text is
                    // empty or nothing matches; in those cases no search runs.
                    true
                }
                else -> false
            }
        }
    }

    /**
     * A known province name leads to a search by province code. A null or unknown name leads to a
     * search around Constants.INITIAL_POSITION. Both ask for page 0 with a size of 1000.
     */
    private fun performSearch(selectedProvinceName: String?) {
        val provinceCode = getSiglaFromProvinceName(selectedProvinceName)
        // Hides the keyboard before the request, so the results are not covered by the soft input.
        view?.let { hideKeyboard(requireContext(), it) }
        if (provinceCode != null) {
            // Coordinates are null here, so the server filters by province code only.
            retrofitQuizPatente.searchSchoolByProvince(
                user?.authToken!!,
                null,
                null,
                provinceCode,
                0,
                1000
            )
        } else {
            latlng = Constants.INITIAL_POSITION
            retrofitQuizPatente.searchSchoolByProvince(
                user?.authToken!!,
                latlng.latitude,
                latlng.longitude,
                null,
                0,
                1000
            )
        }
    }

    /**
     * Passing 0 as flags hides the keyboard unconditionally for the window that owns this view.
     */
    private fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Reads and parses the raw file again on each call. The match is exact and case-sensitive on
     * "nome", and the method returns that entry's "sigla", or null when no entry matches.
     */
    private fun getSiglaFromProvinceName(provinceName: String?): String? {
        if (provinceName == null) {
            return null
        }

        val jsonString = resources.openRawResource(R.raw.provinces)
            .bufferedReader().use { it.readText() }

        val jsonArray = JSONArray(jsonString)

        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val name = jsonObject.getString("nome")

            if (name == provinceName) {
                return jsonObject.getString("sigla")
            }
        }

        return null
    }

    /**
     * Position 0 is the list and 1 is the map. Any other value moves the bar to 0 and commits an
     * empty transaction, because the fragment is null.
     */
    private fun moveSelectedBar(position: Int) {
        // Otteniamo il fragment corrispondente alla posizione
        val fragment = when (position) {
            0 -> schoolListFragment
            1 -> schoolMapFragment
            else -> null
        }

        // Calcoliamo la posizione della barra di selezione

        val translationX = if (position == 1) {
                // The bar moves by half of the selector width to reach the second slot; for
                // example, a 600 px selector gives 300f, while position 0 returns it to 0f.
                binding.selector.width / 2f
            } else  0f

        // Facciamo l'animazione della barra di selezione
        binding.selectedBar.animate()
            .translationX(translationX)
            .setDuration(200).setListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The animation ends 200 ms later, when the fragment may be detached; without
                    // this guard, childFragmentManager would throw.
                    if (!isAdded) return
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    fragment?.let {
                        fragmentTransaction.replace(R.id.schoolController, it)
                    }
                    // commitAllowingStateLoss does not throw if the animation ends after the state
                    // has been saved, for example when the app goes to the background during the
                    // swap.
                    fragmentTransaction.commitAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}

            }).start()
    }

    /**
     * This callback can arrive after the user has left the screen, so it returns early unless the
     * fragment is still attached with an activity and a context.
     */
    override fun onSearchSchoolByProvince(schoolResearchResponses: SchoolResearchByProvinceResponse) {
        if (!isAdded || activity == null || context == null) {
            return
        }

        // The schools are saved before the new child fragments are created, so those fragments are
        // built after the new results are stored.
        val schoolResearchResponseManager = SchoolResearchResponseManager()
        schoolResearchResponseManager.saveSchoolResearchResponse(
            requireContext(),
            schoolResearchResponses.schools
        )

        // New instances replace the old ones on each response, and the tab from isList is shown
        // with them.
        schoolListFragment = SchoolListFragment.newInstance(true)
        schoolMapFragment = SchoolMapFragment.newInstance(true)

        if(isList){
            setSchoolListFragment()
        }else{
            setSchoolMapFragment()
        }

        provinceList = loadProvincesFromJson()
        setupAutoCompleteTextView(provinceList)

        binding.listText.setOnClickListener { setSchoolListFragment() }
        binding.mapText.setOnClickListener { setSchoolMapFragment() }

        // Shows the province label from the server in the field; this also fires the TextWatcher,
        // and clearFocus keeps the keyboard down.
        binding.nameAutoCompleteTextView.setText(TextUtils.concat(schoolResearchResponses.province.label))
        binding.nameAutoCompleteTextView.clearFocus()

        // With no schools, the search center falls back to the default position instead of keeping
        // the last device or province point.
        if(schoolResearchResponses.schools.isEmpty()){
            latlng = Constants.INITIAL_POSITION
        }
    }


    /**
     * Only ApiException is handled, and only while attached; other errors are ignored.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded) {
            val apiException: ApiException = error as ApiException
            // Error code -5 is printed to standard output only; every other API code is shown to
            // the user with the unknown-error text and its code.
            if (apiException.errorCode == -5){
                println(error)
            }else{
                customMessage.showMessage(getString(R.string.unknownError), apiException.errorCode,  "Error")
            }
        }
    }

    companion object {
        /**
         * Indica se il device disponga di servizi di localizzazione abilitati. In particolare controlla gli stati del GPS e dei servizi di posizionamento basati
         * sulla rete telefonica.
         *
         * @param context Context da cui effettuare la chiamata.
         * @return `true` se e solo se è presente almeno un servizio di localizzazione abilitato. `false` altrimenti.
         */
        fun isLocationServicesAndPermissionsEnabled(context: Context): Boolean {
            // promptForLocationService uses this result to choose between app settings and system
            // location settings.
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        }
    }
}
