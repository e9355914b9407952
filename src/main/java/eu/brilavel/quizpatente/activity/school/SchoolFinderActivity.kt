/*
 * Shows driving schools on a map tab or a list tab and opens a school's page when the user picks
 * one. onCreate wires the tabs and asks for location permission. Once permission is granted, a
 * one-shot GPS callback searches around the user's position. A five-second timeout searches around
 * fixed coordinates, but only if no fix has come in yet. Every search result goes through
 * refreshSchools, which stores it in schools and redraws the view chosen by currentTabPosition.
 * The activity closes itself once the current player has a school.
 */
package eu.brilavel.quizpatente.activity.school

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentPermissionActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.openAppSystemSettings
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.LocationManager
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchResult
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class SchoolFinderActivity : CommonParentPermissionActivity() {
    /**
     * Holds 0 for the map and 1 for the list; refreshSchools uses it to decide which view to fill.
     */
    private var currentTabPosition = 0
    /**
     * Non-null only while the fallback timeout is pending; gpsUpdate clears it, and the timeout
     * body checks it so it does nothing after a GPS fix.
     */
    private var gpsUpdateTimeoutDisposable: Disposable? = null
    /**
     * Keeps the last search result, so switching tabs redraws from it without a new request.
     */
    private var schools = arrayOf<HttpSchoolSearchResult>()
    /**
     * Marker icons picked per school tier in refreshSchools; lazy, so they are built only when the
     * map first draws markers.
     */
    private val markerSchoolNormal by lazy { BitmapDescriptorFactory.fromResource(R.drawable.marko_school) }
    private val markerSchoolGold by lazy { BitmapDescriptorFactory.fromResource(R.drawable.marko_school) }
    private val markerSchoolPremium by lazy { BitmapDescriptorFactory.fromResource(R.drawable.marko_school) }
    /**
     * Passed to LocationManager as the GPS listener; it reaches the activity only through the weak
     * handle, so each run first checks that the activity still exists.
     */
    private val gpsUpdate = object : Runnable {
        val weakActivity = weak(this@SchoolFinderActivity)
        override fun run() {
            val runnable = this
            weakActivity.get()?.apply {
                gpsUpdateTimeoutDisposable = null
                // Unregisters itself, so only the first fix triggers a camera move and a search.
                LocationManager.removeGpsUpdates(this, runnable)
                (fragmentManager.findFragmentById(R.id.school_finder_map) as? MapFragment)?.getMapAsync {
                    it.animateCamera(CameraUpdateFactory.newLatLngZoom(LocationManager.getLatLng(), 8f))
                }
                // Searches a 250 km radius around the fix; the onNext below replaces the default
                // refresh.
                searchSchoolFromCenter(
                        LocationManager.getLatitude(),
                        LocationManager.getLongitude(),
                        250,
                        onNext = {
                            when {
                                // With no school within 250 km, it searches again with the
                                // defaults, which use the fixed coordinates and a 6000 km radius.
                                it.isEmpty() -> searchSchoolFromCenter()
                                else -> refreshSchools(it)
                            }
                        }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_finder)
        // Ends the finder as soon as the player already has a school, so there is nothing to
        // search for.
        CurrentPlayerWrapper.on(this, this) { player, activity ->
            if (player.hasSchool() && activity != null) {
                activity.finish()
            }
        }
        val weak = weak(this)
        // Reselecting a tab runs the same code as selecting it, so tapping the current tab
        // refreshes its content.
        findViewById<TabLayout>(R.id.school_finder_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                onTabSelected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> weak.get()?.apply { currentTabPosition = 0; showMap() }
                    1 -> weak.get()?.apply { currentTabPosition = 1; showList() }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        // Without fine location, the popup's accept button starts the permission request and its
        // dismiss button takes the denied path; otherwise the granted path runs at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPopup(
                    R.string.abilita_ora to { (it.activity as? CommonParentPermissionActivity)?.requestLocationPermission() },
                    title = R.string.vuoi_trovare_autoscuole,
                    message = R.string.per_trovare_autoscuole__,
                    dismissButton = R.string.non_ora,
                    dismissOnClick = { (it.activity as? CommonParentPermissionActivity)?.onLocationPermissionDenied() }
            )
        } else {
            onLocationPermissionGranted()
        }
    }

    internal fun showMap() {
        // The map and the list share the screen: the map fragment is shown or hidden while the
        // RecyclerView toggles between GONE and VISIBLE.
        fragmentManager.findFragmentById(R.id.school_finder_map)?.apply {
            if (isHidden) {
                // commitAllowingStateLoss lets the transaction run even after the activity state
                // is saved, where commit would throw.
                this@SchoolFinderActivity.fragmentManager.beginTransaction().show(this).commitAllowingStateLoss()
            }
        }
        findViewById<RecyclerView>(R.id.school_finder_recyclerview).visibility = View.GONE
        refreshSchools()
    }

    internal fun showList() {
        findViewById<RecyclerView>(R.id.school_finder_recyclerview).visibility = View.VISIBLE
        fragmentManager.findFragmentById(R.id.school_finder_map)?.apply {
            if (!isHidden) {
                this@SchoolFinderActivity.fragmentManager.beginTransaction().hide(this).commitAllowingStateLoss()
            }
        }
        refreshSchools()
    }

    /**
     * A null _schools redraws the stored list; the map path uses the given fragment or looks it
     * up.
     */
    private fun refreshSchools(_schools: Array<HttpSchoolSearchResult>? = null, mapFragment: MapFragment? = null) {
        _schools?.let {
            schools = it
        }
        when (currentTabPosition) {
            0 -> {
                val weak = weak(this)
                (mapFragment ?: fragmentManager.findFragmentById(R.id.school_finder_map) as? MapFragment)?.getMapAsync { map ->
                    map.clear()
                    map.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
                        override fun onInfoWindowClick(marker: Marker) {
                            // Marker tags hold the school id set when the marker is added; a tag
                            // that is not a Long makes the click do nothing.
                            weak.get()?.apply { startSchoolFound(marker.tag as? Long ?: return) }
                        }
                    })
                    weak.get()?.schools
                            ?.asSequence()
                            ?.filter { it.Lat != null && it.Lng != null }
                            ?.forEach {
                                // Schools whose latLng() is null are skipped, even after the
                                // Lat/Lng filter.
                                val markerOptions = MarkerOptions().draggable(false).position(it.latLng() ?: return@forEach).title(it.name).snippet(it.address)
                                weak.get()?.apply {
                                    markerOptions.icon(when {
                                        it.isGold -> markerSchoolGold
                                        it.isPremium -> markerSchoolPremium
                                        else -> markerSchoolNormal
                                    })
                                }
                                // The id goes on the marker tag, which the info-window click reads
                                // back.
                                map.addMarker(markerOptions).tag = it.id
                            }
                }
            }
            1 -> {
                // Row 0 is always the header. With no schools, row 1 is a loading row, so
                // extraItems is 2. Otherwise each later row p shows school p - 1: three schools
                // give four rows, and row 2 shows schools[1].
                findViewById<RecyclerView>(R.id.school_finder_recyclerview).applyAdapter(schools,
                        extraItems = { if (schools.isEmpty()) 2 else 1 },
                        pos2ViewTypeItemIndex = {
                            when (it) {
                                0 -> forNoItem(R.layout.li_school_finder_header)
                                1 -> when (itemsRealCount) {
                                    0 -> forNoItem(R.layout.li_loading)
                                    else -> forItemAt(R.layout.li_school_finder_school, it - 1)
                                }
                                else -> forItemAt(R.layout.li_school_finder_school, it - 1)
                            }
                        },
                        viewType2VhInitBind = { it ->
                            when (it) {
                                R.layout.li_loading -> BindableAdapter.VhInitBind()
                                R.layout.li_school_finder_header -> BindableAdapter.VhInitBind({ itemView, _, _, _ ->
                                    itemView.setOnClickListener {
                                        // A header tap opens startSchoolFound without an id.
                                        it.activity?.apply { startSchoolFound() }
                                    }
                                })
                                else -> BindableAdapter.VhInitBind { itemView, _, _, _ ->
                                    item?.apply {
                                        displayImage(itemView.findViewById<ZoomableImageView>(R.id.school_finder_school_logo))
                                        // A missing distance is shown as 0 km.
                                        itemView.findViewById<ComfortaaTextView>(R.id.school_finder_school_distance).text = itemView.context.getString(R.string.xxxKm, distance ?: 0)
                                        itemView.findViewById<ComfortaaTextView>(R.id.school_finder_school_name).text = name
                                        itemView.findViewById<ComfortaaTextView>(R.id.school_finder_school_name).setTextColor(if (isPremium) Colors.goldColor else Colors.black_notblack)
                                        itemView.findViewById<ComfortaaTextView>(R.id.school_finder_school_address).text = addressExtended()
                                        // The school id is stored on the row so the click listener
                                        // reads it from the view and not from a captured item.
                                        itemView.tag = id
                                        itemView.setOnClickListener {
                                            (it.tag as? Long)?.let { schoolId ->
                                                it.activity?.apply { startSchoolFound(schoolId) }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                )
            }
        }
    }

    override fun onLocationPermissionGranted() {
        // Tries to set up location first, then turns on the map's own-location layer, which needs
        // the permission just granted.
        LocationManager.tryInitialize(this)
        (fragmentManager.findFragmentById(R.id.school_finder_map) as? MapFragment)?.getMapAsync {
            it.isMyLocationEnabled = true
        }
        val weak = weak(this)
        // Falls back to the default center if no GPS update arrives in time
        gpsUpdateTimeoutDisposable = AndroidSchedulers.mainThread().scheduleDirect({
            weak.get()?.apply {
                // Still non-null means gpsUpdate has not run. Clearing it marks the fallback as
                // taken, but a later GPS fix still searches again.
                if (gpsUpdateTimeoutDisposable != null) {
                    gpsUpdateTimeoutDisposable = null
                    (fragmentManager.findFragmentById(R.id.school_finder_map) as? MapFragment)?.getMapAsync {
                        // Fixed fallback center, the same coordinates searchSchoolFromCenter uses
                        // when none are given.
                        it.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(42.5447381, 12.9043481), 8f))
                    }
                    searchSchoolFromCenter()
                }
            }
        }, 5, TimeUnit.SECONDS)
        // Registered after the timeout is set up, so gpsUpdate can always clear a pending
        // fallback.
        LocationManager.requestGpsUpdates(this, gpsUpdate)
    }

    override fun onDestroy() {
        // Unregisters the GPS runnable so it is not called after the activity is gone.
        LocationManager.removeGpsUpdates(this, gpsUpdate)
        super.onDestroy()
    }

    override fun onLocationPermissionDenied() {
        // The popup offers the app's system settings; dismissing it still searches from the
        // default center, so the user gets a list without a position.
        showPopup(
                R.string.abilita_dalle_impostazioni to { it.activity?.apply { openAppSystemSettings(this) } },
                title = R.string.accesso_alla_posizione,
                message = R.string.no_oermessi_posizione_per_abilitarli_impostazioni,
                dismissButton = R.string.chiudi,
                dismissOnClick = { (it.activity as? SchoolFinderActivity)?.searchSchoolFromCenter() }
        )
    }

    /**
     * Null coordinates fall back to the fixed default center, and the radius defaults to 6000 km.
     * Missing callbacks default to refreshing the stored schools and to a connectivity toast.
     */
    private fun searchSchoolFromCenter(
            latitude: Double? = null,
            longitude: Double? = null,
            distanceKm: Int = 6000,
            onError: ((Throwable) -> Unit)? = null,
            onNext: ((Array<HttpSchoolSearchResult>) -> Unit)? = null
    ) {
        val weak = weak(this)
        ApiManager.school_searchSchools(latitude ?: 42.5447381, longitude ?: 12.9043481, distanceKm).subscribeFull(
                onNext = onNext ?: {
                    // The "?: Unit" makes the lambda return Unit even when the activity is gone.
                    weak.get()?.refreshSchools(it) ?: Unit
                },
                onError = onError ?: {
                    // The toast uses the application context, so it can still show if the activity
                    // was destroyed while the request ran.
                    weak.get()?.applicationContext?.apply {
                        Toast.makeText(this, R.string.error_occourred_check_connectivity, Toast.LENGTH_SHORT).show()
                    }
                    Unit
                }
        )
    }
}
