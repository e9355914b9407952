/*
 * Shows the schools loaded by SchoolResearchResponseManager as markers on a Google map, with a
 * horizontal card list below it. onViewCreated loads the schools, picks the first school's
 * coordinates (or a constant default) as the camera start, and starts the map asynchronously.
 * onMapReady then wires the map and marker click handlers; once the map has loaded, it drops
 * bouncing markers and builds the card adapter. Tapping a marker redraws the markers with that
 * school enlarged and scrolls the list to it, and a settled scroll snaps the nearest card and
 * selects its marker. Lifecycle callbacks reach the MapView only after it has been assigned.
 */
package com.calrolin.quizpatente.fragments.school

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.adapters.SchoolAdapter
import com.calrolin.quizpatente.databinding.FragmentSchoolMapBinding
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.utils.CenterZoomLayoutManager
import com.calrolin.quizpatente.utils.Constants
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.SchoolResearchResponseManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SchoolMapFragment : Fragment(), OnMapReadyCallback, OnMapsSdkInitializedCallback, SchoolAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView and read by the scroll, map and marker handlers, so those handlers
     * rely on the view still existing.
     */
    lateinit var binding: FragmentSchoolMapBinding

    /**
     * Camera start point; onMapReady registers none of its handlers while this is null.
     */
    private var initialPosition: LatLng? = null
    /**
     * List order matches adapter positions, which lets centerIndexItem and the marker click
     * handler convert between list index and school.
     */
    private var schoolResearchResponses: ArrayList<SchoolResearchResponse>? = null
    private var googleMap: GoogleMap? = null
    private var selectedSchool: SchoolResearchResponse? = null
    /**
     * Shared by the initial camera move and the animated camera move to a selected school.
     */
    private var zoomLevel: Float = 10f
    private lateinit var customMessage: CustomMessageView
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Only the value true routes to the detail screen without a navigation bar; null and false
     * both use the regular one.
     */
    private var isTrial: Boolean? = null

    private lateinit var mapView: MapView
    private lateinit var titleText: TextView

    /**
     * Full display width in pixels, not the RecyclerView's width, so the centering math assumes
     * the list spans the screen.
     */
    private val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    private val halfScreenWidth: Int
        get() = screenWidth / 2

    /**
     * Set just before a programmatic smoothScrollBy; the next idle scroll state clears it instead
     * of snapping again, which stops one snap from triggering another.
     */
    private var isCentering = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSchoolMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()

        customMessage = CustomMessageView(activity)
        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logEvent("school_search__tab_map")
        schoolResearchResponses =
            SchoolResearchResponseManager.getInstance().loadSchoolResearchResponse(requireContext())
        arguments?.let {
            // Bundle.getBoolean returns false when the key is absent, so with arguments present
            // but no flag this becomes false rather than null.
            isTrial = it.getBoolean("isTrial")
        }

        // Example: if the first school sits at 45.07, 7.68, the camera opens there; an empty or
        // null list falls back to Constants.INITIAL_POSITION.
        initialPosition = if (!schoolResearchResponses.isNullOrEmpty()) {
            LatLng(
                schoolResearchResponses!![0].coordinates.lat,
                schoolResearchResponses!![0].coordinates.lng
            )
        } else {
            // The alert waits 300 ms in the view lifecycle scope, so it is cancelled if the view
            // is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                customMessage.showMessage(getString(R.string.noSchoolInProvince), null, "Alert")
            }
            Constants.INITIAL_POSITION
        }

        activity?.let {
            // The title view lives in the host activity's layout, not in this fragment's binding.
            titleText = it.findViewById(R.id.titleText)
            titleText.text = "Autoscuola"
        }

        zoomLevel = 10f


        // If initialization throws before mapView is assigned, the isInitialized guards in the
        // lifecycle callbacks skip forwarding, and onMapReady never runs.
        try {
            MapsInitializer.initialize(requireContext(), MapsInitializer.Renderer.LATEST, this)
            mapView = binding.mapView
            // A MapView needs each lifecycle event forwarded by hand, starting with onCreate and
            // the saved state.
            mapView.onCreate(savedInstanceState)
            mapView.getMapAsync(this)

        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        binding.schoolRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An idle state caused by the programmatic snap only resets the flag; an idle
                    // state caused by the user triggers a new snap.
                    if (isCentering) {
                        isCentering = false
                    } else {
                        centerIndexItem()
                    }
                }
            }
        })
    }

    /**
     * Renders a drawable at its intrinsic size; a non-positive width or height (a drawable with no
     * intrinsic size reports -1) falls back to 1 so the bitmap can still be created.
     */
    private fun getBitmapFromVector(@DrawableRes vectorResId: Int): Bitmap? {
        val vectorDrawable = ContextCompat.getDrawable(requireContext(), vectorResId) ?: return null

        val width = vectorDrawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val height = vectorDrawable.intrinsicHeight.takeIf { it > 0 } ?: 1
        val bitmap = createBitmap(width, height)

        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    /**
     * Adds a marker and animates its latitude from lat + 1 down to lat over 1000 ms, so it drops
     * from one degree north; for lat 45.0 it starts at 46.0.
     */
    fun addBouncingMarker(icon: Int, width: Int, height: Int, lat: Float, lng: Float) {
        val bitmap = getBitmapFromVector(icon)
        val scaledBitmap = bitmap?.let { Bitmap.createScaledBitmap(it, width, height, false) }
        val descriptor: BitmapDescriptor? = scaledBitmap?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }

        val markerOptions = MarkerOptions().apply {
            position(LatLng(lat.toDouble(), lng.toDouble()))
            icon(descriptor)
        }
        // Null when the map is not ready; the animator then still runs but has no marker to move.
        val marker = googleMap?.addMarker(markerOptions)
        val animator = ValueAnimator.ofFloat(lat + 1, lat).apply {
            duration = 1000
            addUpdateListener { animation ->
                marker?.position = LatLng((animation.animatedValue as Float).toDouble(), lng.toDouble())
            }
        }
        animator.start()
    }

    private fun setMarker(icon: Int, width: Int, height: Int, lat: Float, lng: Float) {
        // Returns early when the fragment is detached or its state is saved, because
        // getBitmapFromVector calls requireContext, which throws once the fragment is detached.
        if (!isAdded || isStateSaved || context == null) return
        val bitmap = getBitmapFromVector(icon)
        // The bitmap is scaled to the requested pixel size; the callers use 80 for the selected
        // school and 48 for the others.
        val scaledBitmap = bitmap?.let { Bitmap.createScaledBitmap(it, width, height, false) }
        val descriptor: BitmapDescriptor? = scaledBitmap?.let {
            BitmapDescriptorFactory.fromBitmap(it)
        }
        val markerOptions = MarkerOptions().apply {
            position(LatLng(lat.toDouble(), lng.toDouble()))
            icon(descriptor)
        }
        googleMap?.addMarker(markerOptions)
    }

    private fun setupSchoolsAdapter() {
        val layoutManager = CenterZoomLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.schoolRV.layoutManager = layoutManager

        // The adapter stays null when no school list was loaded; item clicks are delivered to
        // onItemClickListener below.
        binding.schoolRV.adapter = schoolResearchResponses?.let {
            SchoolAdapter(
                it,
                activity as HomeActivity, true
            )
        }?.apply {
            setOnItemClickListener(this@SchoolMapFragment)
        }
    }

    /**
     * Scans only the attached children and picks the one whose center lies closest to half the
     * screen width. Example: with a width of 1080 the half is 540; a child at left 400 with width
     * 300 has its center at 550, a distance of 10.
     */
    private fun centerIndexItem() {
        if (isCentering) return  // Prevent re-centering during programmatic scrolling
        var closestItemPosition = RecyclerView.NO_POSITION
        var closestDistance = Int.MAX_VALUE

        for (i in 0 until binding.schoolRV.childCount) {
            val child = binding.schoolRV.getChildAt(i)
            val childCenterX = child.left + child.width / 2
            val distance = abs(halfScreenWidth - childCenterX)

            if (distance < closestDistance) {
                closestDistance = distance
                closestItemPosition = binding.schoolRV.getChildAdapterPosition(child)
            }
        }

        if (closestItemPosition != RecyclerView.NO_POSITION) {
            val viewHolder = binding.schoolRV.layoutManager?.findViewByPosition(closestItemPosition)
            if (viewHolder != null) {
                val itemCenterX = viewHolder.left + (viewHolder.width / 2)
                // 28px offset between the item center and the screen center
                val distanceToDrop = (screenWidth / 2) - itemCenterX - 28
                // When the value is exactly 0 there is no scroll and no marker change, and
                // isCentering stays false.
                if (distanceToDrop != 0) {
                    // Set before scrolling so the idle state produced by this scroll is consumed
                    // rather than snapping again.
                    isCentering = true
                    binding.schoolRV.smoothScrollBy(-distanceToDrop, 0)
                    // The marker changes right away, while the list is still scrolling.
                    selectNewMarker(closestItemPosition)
                }
            }
        }
    }

    /**
     * Clears the map and redraws every school's marker, 80 px for the selected one and 48 px for
     * the rest, then animates the camera to the selected school. Selection uses ==, so any entry
     * equal to the one at position is drawn as selected.
     */
    private fun selectNewMarker(position: Int) {
        googleMap?.clear()
        val school = schoolResearchResponses?.get(position)
        schoolResearchResponses?.forEach { s ->
            val isSelected = s == school
            setMarker(
                if (isSelected) R.drawable.icon_map_selected else R.drawable.icon_map_deselected,
                if (isSelected) 80 else 48,
                if (isSelected) 80 else 48,
                s.coordinates.lat.toFloat(),
                s.coordinates.lng.toFloat()
            )
            if (isSelected) {
                val coordinates = LatLng(s.coordinates.lat, s.coordinates.lng)
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinates, zoomLevel), 1000, null)
                selectedSchool = school
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Both animations are loaded once and reused by every click.
        val slideUpAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        val slideDownAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)

        this.googleMap = googleMap

        initialPosition?.let { position ->
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel))
            googleMap.clear()

            // On a map tap the list slides down and becomes GONE only when the animation ends, so
            // it stays visible while it slides; each school's marker is then redrawn.
            googleMap.setOnMapClickListener {
                // This listener is set again on every tap and replaces the previous one.
                slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        binding.schoolRV.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })

                binding.schoolRV.startAnimation(slideDownAnimation)
                googleMap.clear()
                schoolResearchResponses?.forEach { s ->
                    val isSelected = schoolResearchResponses!!.indexOf(s) == -1
                    if (isSelected) {
                        selectedSchool = schoolResearchResponses!![schoolResearchResponses!!.indexOf(s)]
                    }
                    setMarker(
                        if (isSelected) R.drawable.icon_map_selected else R.drawable.icon_map_deselected,
                        if (isSelected) 80 else 48,
                        if (isSelected) 80 else 48,
                        s.coordinates.lat.toFloat(),
                        s.coordinates.lng.toFloat()
                    )
                }
            }
            googleMap.setOnMarkerClickListener { marker ->
                googleMap.clear()
                val position =
                    schoolResearchResponses?.indexOfFirst { it.coordinates.lat == marker.position.latitude && it.coordinates.lng == marker.position.longitude }
                schoolResearchResponses?.forEach { s ->
                    val isSelected = position != null && schoolResearchResponses!!.indexOf(s) == position
                    if (isSelected) {
                        selectedSchool = schoolResearchResponses!![schoolResearchResponses!!.indexOf(s)]
                        val activity = activity as HomeActivity
                        // The view event is logged only once per school id for the lifetime of
                        // HomeActivity, tracked in its loggedSchoolIds map.
                        if (!activity.loggedSchoolIds.getOrDefault(s.id, false)) {
                            analyticsManager.logEvent(
                                "school_search__view",
                                mapOf("id" to selectedSchool?.id!!)
                            )
                            activity.loggedSchoolIds[s.id] = true
                        }
                    }
                    setMarker(
                        if (isSelected) R.drawable.icon_map_selected else R.drawable.icon_map_deselected,
                        if (isSelected) 80 else 48,
                        if (isSelected) 80 else 48,
                        s.coordinates.lat.toFloat(),
                        s.coordinates.lng.toFloat()
                    )
                }
                // The list is shown, slid up and scrolled to the matched card only when a school
                // was found.
                if (position != null && position >= 0) {
                    binding.schoolRV.visibility = View.VISIBLE
                    binding.schoolRV.startAnimation(slideUpAnimation)
                    binding.schoolRV.smoothScrollToPosition(position)
                }
                // Returning false lets the map also apply its default marker-click behaviour.
                false
            }

            // Runs after the map has loaded. Each school gets its own coroutine, and every
            // coroutine waits the same 100 ms, so the markers drop together rather than one after
            // another. The adapter is built right away, before those markers appear.
            googleMap.setOnMapLoadedCallback {
                googleMap.clear()
                schoolResearchResponses?.let { responses ->
                    responses.forEach { s ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(100)
                            addBouncingMarker(
                                R.drawable.icon_map_deselected,
                                48,
                                48,
                                s.coordinates.lat.toFloat(),
                                s.coordinates.lng.toFloat()
                            )

                        }
                    }
                    setupSchoolsAdapter()
                }
            }
        }
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        println(renderer)
    }

    override fun onStart() {
        super.onStart()
        // The guard covers the case where map setup threw before mapView was assigned.
        if (::mapView.isInitialized) mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (::mapView.isInitialized) mapView.onResume()
    }

    override fun onPause() {
        // Pause and stop are forwarded before super, mirroring start and resume, which are
        // forwarded after.
        if (::mapView.isInitialized) mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        if (::mapView.isInitialized) mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The MapView belongs to the fragment's view, so it is destroyed together with the view,
        // not the fragment.
        if (::mapView.isInitialized) mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onItemClickListener(school: SchoolResearchResponse) {
        // Opening a detail screen needs an attached fragment whose state is not yet saved;
        // otherwise the click is ignored.
        if (!isAdded || isStateSaved || context == null) return
        val eventProperties = mapOf("id" to school.id, "source" to "map")

        analyticsManager.logEvent("school_search__open_details", eventProperties)

        val bundle = Bundle().apply {
            putInt("schoolId", school.id)
        }
        // The comparison with true also handles the null case; only a trial session carries the
        // flag on to the detail screen.
        if (isTrial == true) {
            bundle.putBoolean("isTrial", isTrial!!)
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                SchoolDetailNoNavBarFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        } else {
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                SchoolDetailFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }
    }

    companion object {
        /**
         * The isTrial key is left out when isTrial is null; onViewCreated then reads false through
         * getBoolean.
         */
        fun newInstance(isTrial: Boolean?): SchoolMapFragment {
            val fragment = SchoolMapFragment()
            val bundle = Bundle().apply {
                isTrial?.let {
                    putBoolean("isTrial", it)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

}
