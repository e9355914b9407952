/*
 * Lets the user find driving schools near the device or by province, and shows the results in a
 * list or map child fragment. onViewCreated builds the user, location client and API client,
 * applies fonts and wires the province autocomplete; onResume then checks location permission and
 * either shows the tabs around Constants.INITIAL_POSITION or fetches a device location. Every
 * search goes through retrofitQuizPatente.searchSchoolByProvince, and results come back to
 * onSearchSchoolByProvince. That callback passes the schools to SchoolResearchResponseManager,
 * rebuilds both child fragments and restores the tab recorded in isList. A typed or picked
 * province name is turned into its "sigla" from the raw provinces JSON before the search.
 */
package com.calrolin.quizpatente.fragments.school

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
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
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.adapters.HighlightArrayAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSearchSchoolControllerBinding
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
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray

/**
 * Registers itself as the RetrofitQuizPatente search listener, so both the location searches and
 * the province searches report back through onSearchSchoolByProvince and onError.
 */
class SearchSchoolControllerFragment : Fragment(), RetrofitQuizPatente.OnSearchSchoolByProvince {

  private lateinit var binding: FragmentSearchSchoolControllerBinding
  private lateinit var fusedLocationClient: FusedLocationProviderClient
  private lateinit var retrofitQuizPatente: RetrofitQuizPatente
  private var analyticsManager: AnalyticsManager? = null

  /**
   * Coordinates of the last search. It is set only by the search paths and by an empty result, so
   * it must not be read before one of them has run.
   */
  private lateinit var latlng: LatLng
  private lateinit var settingsIntent: Intent
  private var permissionDeniedDialog: AlertDialog? = null

  private var user: User? = null
  private lateinit var userManager: UserManager

  private lateinit var customMessage: CustomMessageView
  /**
   * Remembers the selected tab across rebuilds: true for the list, false for the map. Each rebuild
   * of the child fragments reopens whichever tab this records.
   */
  private var isList = true
  private lateinit var schoolListFragment: SchoolListFragment
  private lateinit var schoolMapFragment: SchoolMapFragment
  private lateinit var titleText: TextView

  /**
   * The initial true is overwritten in onViewCreated from the user's setting before any tab is
   * drawn.
   */
  private var isFontDyslexia = true
  private var provinceList = listOf<String>()
  private var selectedProvinceName = ""

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentSearchSchoolControllerBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    userManager = UserManager.getInstance()
    user = userManager.loadUser(requireContext())
    fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    customMessage = CustomMessageView(requireActivity())
    retrofitQuizPatente = RetrofitQuizPatente()
    retrofitQuizPatente.setOnSearchSchoolByProvinceListener(this)
    analyticsManager = AnalyticsManager.getInstance()
    // The callback is registered disabled and tied to the view lifecycle, so back presses go to
    // other handlers while it stays disabled.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {}
    // Bundle.getInt returns 0 for a missing key, so only a positive schoolId opens the detail
    // screen. onResume clears the arguments, so a later rebuild of this view does not open the
    // detail screen again.
    arguments
      ?.getInt("schoolId")
      ?.let {
        if (it > 0) {
          Helper.startFragment(
            requireActivity() as AppCompatActivity,
            SchoolDetailFragment(),
            R.id.fragmentContainerView,
            bundleOf().apply { putInt("schoolId", it) },
            null,
            null,
            true)
        }
      }

    titleText = requireActivity().findViewById(R.id.titleText)
    // titleText belongs to the host activity's layout, not to this fragment's binding.
    titleText.text = "Autoscuola"
    isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())
    // Only the dyslexia branch changes the autocomplete font; otherwise the font from the layout
    // stays.
    if (isFontDyslexia) {
      binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
      binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
      binding.nameAutoCompleteTextView.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
    } else {
      binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
      binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
    }

    provinceList = loadProvincesFromJson()
    setupAutoCompleteTextView(provinceList)
  }

  override fun onResume() {
    super.onResume()
    permissionDeniedDialog?.dismiss()
    // The permission check runs on every resume, so returning from system settings with a new
    // grant starts a location search.
    ensureLocationAccess()
    arguments?.clear()
  }

  private fun promptForLocationService() {
    // If location services are on, the problem must be the permission, so this targets the app's
    // details page. Otherwise it targets the location source settings.
    settingsIntent =
      if (isLocationServicesAndPermissionsEnabled(requireContext())) {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
          data = Uri.parse("package:${requireActivity().packageName}")
        }
      } else {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
      }
    // Without a device fix, this searches around the default position with from 0 and size 1000,
    // much wider than the 10 used for a real location.
    latlng = Constants.INITIAL_POSITION
    // The !! requires a loaded user with a token; if either is null, a NullPointerException is
    // thrown before any request is made.
    retrofitQuizPatente.searchSchoolByProvince(
      user?.authToken!!,
      latitude = latlng.latitude,
      longitude = latlng.longitude,
      null,
      0,
      1000)
  }

  /**
   * True if either fine or coarse location is granted; coarse alone is enough.
   */
  private fun hasLocationPermission() =
    ContextCompat.checkSelfPermission(
      requireContext(),
      Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
      ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_COARSE_LOCATION,
      ) == PackageManager.PERMISSION_GRANTED

  private fun showDialogNoGeo() {
    val bottomSheetNoGeo = BottomSheetNoGeo()
    bottomSheetNoGeo.show(childFragmentManager, bottomSheetNoGeo.tag)
  }

  private fun ensureLocationAccess() {
    // Without permission, the tabs are built at once around the default position, because no
    // search result will arrive to build them.
    if (!hasLocationPermission()) {
      latlng = Constants.INITIAL_POSITION
      schoolListFragment = SchoolListFragment.newInstance(false)
      schoolMapFragment = SchoolMapFragment.newInstance(false)
      if (isList) setSchoolListFragment() else setSchoolMapFragment()

      binding.listText.setOnClickListener {
        setSchoolListFragment()
      }
      binding.mapText.setOnClickListener {
        setSchoolMapFragment()
      }

      // The bottom sheet appears only when the system says a rationale should be shown. It does
      // not appear on a first launch or after a permanent denial.
      if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
          showDialogNoGeo()
      }
    } else {
      getLocation()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    if (requestCode == 1) {
      // The search starts only when the first result is granted and both fine and coarse are
      // granted. If only coarse is granted, nothing starts here.
      if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
        if (ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION,
          ) == PackageManager.PERMISSION_GRANTED &&
          ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_COARSE_LOCATION,
          ) == PackageManager.PERMISSION_GRANTED
          ) {
            getLocation()
        }
      } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
          requireActivity(),
          Manifest.permission.ACCESS_FINE_LOCATION,
        )
        ) {
        ActivityCompat.shouldShowRequestPermissionRationale(
          requireActivity(),
          Manifest.permission.ACCESS_COARSE_LOCATION,
        )
      }
    } else {
      // Any request code other than 1 falls back to the default-position search.
      promptForLocationService()
    }
  }

  /**
   * The lint warning is suppressed because the permission is checked again inside the method.
   */
  @SuppressLint("MissingPermission")
  private fun getLocation() {
    if (ActivityCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_FINE_LOCATION,
      ) == PackageManager.PERMISSION_GRANTED ||
      ActivityCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_COARSE_LOCATION,
      ) == PackageManager.PERMISSION_GRANTED
      ) {
        // lastLocation can be null when no recent fix is cached, so a fresh single update is
        // requested instead.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
        if (location != null) {
          callSearchSchool(location)
        } else {
          updateLastLocation()
        }
      }
    }
  }

  @SuppressLint("MissingPermission")
  private fun updateLastLocation() {
    // High accuracy with a 1000 ms interval. setMaxUpdates(1) makes the callback fire once and
    // then stop, so only one search is sent.
    val locationRequest =
      LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).setMaxUpdates(1).build()
    fusedLocationClient.requestLocationUpdates(
      locationRequest,
      object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
          // The main looper runs the callback on the UI thread; a result without a location sends
          // no search.
          locationResult.lastLocation?.let { callSearchSchool(it) }
        }
      },
      Looper.getMainLooper(),
    )
  }

  /**
   * A device location asks for the first 10 schools (from 0, size 10) around those coordinates.
   */
  private fun callSearchSchool(location: Location) {
    latlng = LatLng(location.latitude, location.longitude)
    retrofitQuizPatente.searchSchoolByProvince(
      user?.authToken!!,
      latitude = latlng.latitude,
      longitude = latlng.longitude,
      null,
      0,
      10)
  }

  /**
   * Bolds the list label and sets the other label to regular weight, then slides the bar to the
   * left half.
   */
  private fun setSchoolListFragment() {
    isList = true
    if (isFontDyslexia) {
      binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
      binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
    } else {
      binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
      binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
    }
    moveSelectedBar(0)
  }

  /**
   * Mirror of setSchoolListFragment: bolds the map label and slides the bar to the right half.
   */
  private fun setSchoolMapFragment() {
    isList = false
    if (isFontDyslexia) {
      binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
      binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
    } else {
      binding.listText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
      binding.mapText.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
    }
    moveSelectedBar(1)
  }

  /**
   * Expects a JSON array of objects, each with a "nome" string. getString throws JSONException if
   * an entry lacks it, and file order is kept for the dropdown.
   */
  private fun loadProvincesFromJson(): List<String> {
    val inputStream = resources.openRawResource(R.raw.provinces)
    val json = inputStream.bufferedReader().use { it.readText() }
    val jsonArray = JSONArray(json)
    val provinces = mutableListOf<String>()
    for (i in 0 until jsonArray.length()) {
      val provinceObject = jsonArray.getJSONObject(i)
      val provinceName = provinceObject.getString("nome")
      provinces.add(provinceName)
    }
    return provinces
  }

  private fun setupAutoCompleteTextView(provinceList: List<String>) {
    val adapter = HighlightArrayAdapter(requireContext(), R.layout.custom_dropdown_item, provinceList)
    // view is null if this runs before the view exists; then nothing is wired.
    val autoCompleteTextView = view?.findViewById<AutoCompleteTextView>(R.id.nameAutoCompleteTextView)
    autoCompleteTextView?.setAdapter(adapter)

    autoCompleteTextView?.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // Filters the dropdown on each keystroke.
          adapter.filter.filter(s)
        }

        override fun afterTextChanged(s: Editable?) {}
      })

    autoCompleteTextView?.setOnItemClickListener { _, _, position, _ ->
      selectedProvinceName = adapter.getItem(position).toString()
      performSearch(selectedProvinceName)
      (requireActivity() as HomeActivity).loggedSchoolIds.clear()
    }

    autoCompleteTextView?.setOnEditorActionListener { textView, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
        val enteredText = textView.text.toString()
        if (enteredText.isNotEmpty()) {
          // Takes the first province in file order that starts with the text, ignoring case. For
          // example, "ab" matches the first name beginning "Ab" or "AB". If nothing matches, no
          // search is sent.
          val firstMatch = provinceList.firstOrNull { it.startsWith(enteredText, ignoreCase = true) }
          if (firstMatch != null) {
            selectedProvinceName = firstMatch
            performSearch(firstMatch)
          }
        }
        (requireActivity() as HomeActivity).loggedSchoolIds.clear()
        // The action is consumed and the ids cleared even when nothing matched.
        true
      } else {
        false
      }
    }
  }

  private fun performSearch(selectedProvinceName: String) {
    // The lookup needs an exact, case-sensitive match on "nome"; a name not in the file gives
    // null.
    val selectedProvinceAcronym = getSiglaFromProvinceName(selectedProvinceName)
    view?.let { hideKeyboard(requireContext(), it) }
    // A known province is searched with no coordinates and up to 1000 results. An unknown one
    // falls back to the default position.
    if (selectedProvinceAcronym != null) {
      retrofitQuizPatente.searchSchoolByProvince(
        user?.authToken!!,
        latitude = null,
        longitude = null,
        province = selectedProvinceAcronym,
        from = 0,
        size = 1000)
    } else {
      latlng = Constants.INITIAL_POSITION
      retrofitQuizPatente.searchSchoolByProvince(
        user?.authToken!!,
        latitude = latlng.latitude,
        longitude = latlng.longitude,
        null,
        0,
        1000)
    }
  }

  private fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
  }

  /**
   * Reads the raw file again on each call and returns the "sigla" of the first entry whose "nome"
   * equals the argument.
   */
  private fun getSiglaFromProvinceName(provinceName: String?): String? {
    if (provinceName == null) return null
    val inputStream = resources.openRawResource(R.raw.provinces)
    val json = inputStream.bufferedReader().use { it.readText() }
    val jsonArray = JSONArray(json)
    for (i in 0 until jsonArray.length()) {
      val provinceObject = jsonArray.getJSONObject(i)
      val provinceNameJson = provinceObject.getString("nome")

      if (provinceNameJson == provinceName) {
        return provinceObject.getString("sigla")
      }
    }
    return null
  }

  private fun moveSelectedBar(position: Int) {
    // Position 0 is the list and 1 is the map. Any other value gives null, and then the
    // transaction below commits with no change.
    val fragment =
      when (position) {
        0 -> schoolListFragment
        1 -> schoolMapFragment
        else -> null
      }

    // The selector width is read when this is called. For example, a width of 600 px slides the
    // bar to 300 for the map; before layout the width is 0, so the bar stays at 0.
    val halfScreenWidth = binding.selector.width / 2f
    val targetX = if (position == 1) halfScreenWidth else 0f

    binding.selectedBar
      .animate()
      .translationX(targetX)
      .setDuration(200)
      .setListener(
        object : Animator.AnimatorListener {
          override fun onAnimationStart(animation: Animator) {}

          // The child fragment is swapped only after the 200 ms slide ends. By then state may
          // already be saved, so commitAllowingStateLoss avoids an exception. If the fragment is
          // no longer added, nothing is committed.
          override fun onAnimationEnd(animation: Animator) {
            if (!isAdded) return
            val transaction = childFragmentManager.beginTransaction()
            fragment?.let {
              if (isAdded) {
                transaction.replace(R.id.schoolController, it)
              }
            }
            transaction.commitAllowingStateLoss()
          }

          override fun onAnimationCancel(animation: Animator) {}

          override fun onAnimationRepeat(animation: Animator) {}
        })
      .start()
  }

  companion object {
    /**
     * True when either the GPS or the network provider is enabled; permissions are not checked
     * here.
     */
    fun isLocationServicesAndPermissionsEnabled(context: Context): Boolean {
      val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
      return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
  }

  override fun onSearchSchoolByProvince(schoolResearchResponses: SchoolResearchByProvinceResponse) {
    // The response can arrive after the fragment has left its activity, and requireContext and the
    // binding would fail then.
    if (isAdded && activity != null && context != null) {
      val schoolResearchResponseManager = SchoolResearchResponseManager()
      schoolResearchResponseManager.saveSchoolResearchResponse(
        requireContext(),
        schoolResearchResponses.schools)

      // New instances replace the old child fragments, so the tab shown next is built after the
      // new schools have been saved.
      schoolListFragment = SchoolListFragment.newInstance(false)
      schoolMapFragment = SchoolMapFragment.newInstance(false)
      if (isList) setSchoolListFragment() else setSchoolMapFragment()
      provinceList = loadProvincesFromJson()
      setupAutoCompleteTextView(provinceList)
      binding.listText.setOnClickListener {
        setSchoolListFragment()
      }
      binding.mapText.setOnClickListener {
        setSchoolMapFragment()
      }
      // Shows the province label from the response, so a location search also fills in the
      // province it found.
      binding.nameAutoCompleteTextView.setText(TextUtils.concat(schoolResearchResponses.province.label))
      binding.nameAutoCompleteTextView.clearFocus()
      // An empty result resets latlng to the default position.
      if (schoolResearchResponses.schools.isEmpty()) {
        latlng = Constants.INITIAL_POSITION
      }
    }
  }

  override fun onError(error: Throwable) {
    if (!isAdded) return
    if (error is ApiException) {
      // Error code -5 is only printed to standard output. Any other ApiException shows the generic
      // unknownError message, and other Throwables are ignored.
      if (error.errorCode != -5) {
        val message = getString(R.string.unknownError)
        customMessage.showMessage(message, error.errorCode, "Error")
      } else {
        println(error)
      }
    }
  }
}
