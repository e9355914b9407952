package com.calrolin.quizpatente.fragments.home

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.fragments.school.SchoolDetailFragment
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The home screen, which looks up nearby schools by device location and handles the responses of
 * its API callbacks.
 */
class HomeFragment : Fragment(), RetrofitQuizPatente.OnGetHome, RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnGetUnreadTicket, RetrofitQuizPatente.OnGetUnreadMessages,
    RetrofitQuizPatente.OnGetUser, RetrofitQuizPatente.OnPutUpdate,
    RetrofitQuizPatente.OnSearchSchoolByDistance, RetrofitQuizPatente.OnGetUsersProTrialAvailability,
    BottomSheetMonthPicker.DateSelectionListener {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var settingsIntent: Intent
    lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var analyticsManager: AnalyticsManager
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    lateinit var binding: FragmentHomeBinding

    private fun addBulletListToTextView(textView: TextView, items: List<String>, bulletGapWidth: Int = 15) {
        val spannableString = SpannableString(items.joinToString("\n"))
        var start = 0
        for (item in items) {
            val end = start + item.length
            spannableString.setSpan(BulletSpan(bulletGapWidth), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Each item's span skips the joining newline, so "ab" and "cde" give the text
            // "ab\ncde" with bullets over [0,2) and [3,6); an empty list sets empty text with no
            // spans.
            start += item.length + 1 // Include newline character
        }
        textView.text = spannableString
    }

    /**
     * Location settings are checked first, then runtime permission, and only then is a location
     * fetched.
     */
    private fun ensureLocationAccess() {
        // Check if location services and permissions are enabled
        if (!SearchSchoolControllerFragment.isLocationServicesAndPermissionsEnabled(requireContext())) {
            // Prompt the user to enable location services and permissions
            if (context != null) promptForLocationService()
        } else if (!hasLocationPermission()) {
            // Request permissions
            requestLocationPermissions()
        } else {
            // Fetch location
            if (context != null) getLocation()
        }
    }

    private fun requestLocationPermissions() {
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1
        )
    }

    private fun hasLocationPermission(): Boolean {
        // Either permission suffices, so an approximate-only grant still counts.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The 1 must match the request code passed in requestLocationPermissions; any other code
        // opens the settings prompt.
        if (requestCode == 1) {
            // Check if the permissions are granted
            if ((grantResults.isEmpty()) || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                bottomNavigationView.selectedItemId = R.id.navigation_school
                if (isAdded && !isStateSaved) {
                    if ( context != null) {
                        Helper.startFragment(
                            requireContext() as AppCompatActivity,
                            SearchSchoolControllerFragment(),
                            R.id.fragmentContainerView,
                            null, R.anim.fade_in, R.anim.fade_out, true
                        )
                    }
                }
            } else {
                // Permissions granted, fetch location
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (context != null) getLocation()
                }
            }
        } else {
            promptForLocationService()
        }
    }

    private fun getLocation() {
        // Returning when neither permission is granted keeps the location calls below from running
        // without permission.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // lastLocation is null when no fix is cached, so a single fresh update is requested
        // instead.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                // Location fetched successfully
                retrofitQuizPatente.searchSchoolByDistance(user?.authToken!!,
                    location.latitude, location.longitude, 100000,  0, 2)
            } else {
                // Request location updates if last location is null
                updateLastLocation()
            }
        }
    }

    private fun updateLastLocation() {
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 1000L)
            .setMaxUpdates(1) // Request one update only
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    val location = locationResult.lastLocation
                    if (location != null) {
                        // Location fetched successfully
                        retrofitQuizPatente.searchSchoolByDistance(user?.authToken!!,
                            location.latitude, location.longitude, 100000,  0, 2)
                    }
                }
            },
            Looper.getMainLooper()
        )
    }

    private fun promptForLocationService() {
        // The intent is stored in a field because the dialog's button reads it later, so it must
        // be set before setAlert runs.
        settingsIntent = if (SearchSchoolControllerFragment.isLocationServicesAndPermissionsEnabled(requireContext())) {
            // Location services and permissions are enabled, open app settings
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The "package:" URI opens this app's own details page in system settings.
                data = Uri.parse("package:${requireActivity().packageName}")
            }
        } else {
            // Location services are disabled, open location settings
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        }
        if (context != null) setAlert()
    }

    private fun setAlert() {
        val alertDialog = Dialog(requireContext())
        // The shared error layout is reused; only its title is shown, with the subtitle hidden.
        alertDialog.setContentView(R.layout.layout_form_error)
        val button = alertDialog.findViewById<RelativeLayout>(R.id.btn)
        val title = alertDialog.findViewById<TextView>(R.id.title)
        val errorsSubtitle = alertDialog.findViewById<TextView>(R.id.errorsSubtitle)
        title.visibility = View.VISIBLE
        errorsSubtitle.visibility = View.GONE
        title.text = getString(R.string.geo_permission_required)

        button.setOnClickListener {
            alertDialog.dismiss()
            startActivity(settingsIntent)
        }
        alertDialog.show()
    }

    private fun setViewLocationPermissionDenied() {
        // Default view settings
        val params = binding.imageChooseSchool.layoutParams as RelativeLayout.LayoutParams
        // With the school rows hidden, the image sits at the bottom of its parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        binding.imageChooseSchool.layoutParams = params

        binding.searchButton.visibility = View.VISIBLE
        binding.closeSchoolLabel.visibility = View.GONE
        binding.firstSchoolLayout.visibility = View.GONE
        binding.secondSchoolLayout.visibility = View.GONE
        binding.openMapsButton.visibility = View.GONE

    }

    /**
     * Indices 0 and 1 are read directly, so the list must hold at least two schools or this
     * throws.
     */
    private fun setViewLocationPermissionGranted(schoolResearchResponses: ArrayList<SchoolResearchResponse>) {
        binding.imageChooseSchool.invalidate()
        binding.imageChooseSchool.requestLayout()

        // Change the constraints to this
        val params = binding.imageChooseSchool.layoutParams as RelativeLayout.LayoutParams
        // ALIGN_PARENT_BOTTOM is removed first so it cannot pin the image to the bottom against
        // the ABOVE rule.
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.ABOVE, binding.firstSchoolLayout.id)
        // The params are assigned back so the view lays itself out again with the new rules.
        binding.imageChooseSchool.layoutParams = params


        binding.searchButton.visibility = View.GONE
        // display the gps schools layout
        binding.closeSchoolLabel.visibility = View.VISIBLE
        // first school
        binding.firstSchoolLayout.visibility = View.VISIBLE
        Glide.with(requireContext())
            .load(schoolResearchResponses[0].logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.schoolLogo1)
        binding.schoolName1.text = schoolResearchResponses[0].name
        binding.schoolAddress1.text = schoolResearchResponses[0].address.street
        // The distance is shown as received from the response, with a "km" suffix.
        binding.schoolDistance1.text = "${schoolResearchResponses[0].distance} km"
        binding.firstSchoolLayout.setOnClickListener {
            // These checks keep a fragment transaction from starting after the host has saved its
            // state or while the fragment is detached.
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.selectedItemId = R.id.navigation_school
                val bundle = Bundle().apply {
                    putInt("schoolId", schoolResearchResponses[0].id) // Pass school ID
                }
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolDetailFragment(),
                    R.id.fragmentContainerView,
                    bundle, R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
        // second school
        binding.secondSchoolLayout.visibility = View.VISIBLE
        Glide.with(requireContext())
            .load(schoolResearchResponses[1].logo)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .into(binding.schoolLogo2)
        binding.schoolName2.text = schoolResearchResponses[1].name
        binding.schoolAddress2.text = schoolResearchResponses[1].address.street
        binding.schoolDistance2.text = "${schoolResearchResponses[1].distance} km"
        binding.secondSchoolLayout.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.selectedItemId = R.id.navigation_school
                val bundle = Bundle().apply {
                    putInt("schoolId", schoolResearchResponses[1].id) // Pass school ID
                }
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolDetailFragment(),
                    R.id.fragmentContainerView,
                    bundle, R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
        // button maps
        binding.openMapsButton.visibility = View.VISIBLE
        binding.openMapsButton.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                analyticsManager.logEvent("home__card_click_open_school_search")
                bottomNavigationView.selectedItemId = R.id.navigation_school
                Helper.startFragment(
                    requireContext() as AppCompatActivity, SearchSchoolControllerFragment(),
                    R.id.fragmentContainerView,
                    null, R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
        binding.searchButtonTrial.visibility = View.GONE
    }
}
