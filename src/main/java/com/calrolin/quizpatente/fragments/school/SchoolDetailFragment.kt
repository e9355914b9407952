/*
 * Shows one driving school's details, its map location and a connect button whose action depends
 * on whether the school can be joined. onViewCreated reads the school id from the arguments, loads
 * the saved user and requests the details through RetrofitQuizPatente, whose replies come back
 * through the listener interfaces this fragment implements and through onError. The MapView loads
 * at the same time, so onMapReady and onGetSchoolDetails share initialPosition, googleMap and the
 * schoolDetail field to centre the camera and add a single marker whichever runs first. After the
 * details arrive, the info and services child fragments take turns in schoolDetailsController when
 * a tab is tapped, and the button leads to a direct connection, a chain of registration sheets, or
 * the Pro store sheet.
 */
package com.calrolin.quizpatente.fragments.school

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentSchoolDetailBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetSchoolServices
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetWelcome
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.models.school.LinkResponse
import com.calrolin.quizpatente.models.school.SchoolDetail
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.LinkResponseManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SchoolDetailFragment : Fragment(), OnMapReadyCallback, OnMapsSdkInitializedCallback, RetrofitQuizPatente.OnGetSchoolDetails, RetrofitQuizPatente.OnGetStore, RetrofitQuizPatente.OnConnectToSchoolSelfAssigned {

    private lateinit var binding: FragmentSchoolDetailBinding
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Read from the "schoolId" argument, then sent with every details and connect request and in
     * the analytics params.
     */
    private var schoolId: Int = 0
    /**
     * Loaded from UserManager and reloaded after registration; its authToken is unwrapped with !!
     * for each request.
     */
    private var user: User? = null
    private lateinit var mapView: MapView
    private lateinit var initialPosition: LatLng
    /**
     * Null until onMapReady runs. Calls made through ?. before then are skipped, which is why
     * onMapReady adds the marker again if the details are already known.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set to 16 in onViewCreated and used by both camera moves.
     */
    private var zoomLevel: Float = 0.0f
    private lateinit var customMessage: CustomMessageView
    /**
     * Set only in onGetSchoolDetails. onMapReady checks isInitialized on it to tell whether the
     * details have arrived.
     */
    private lateinit var schoolDetail: SchoolDetail
    private lateinit var schoolDetailInfoFragment: SchoolDetailInfoFragment
    private lateinit var schoolDetailServicesFragment: SchoolDetailServicesFragment
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var userManager: UserManager
    private lateinit var linkResponseManager: LinkResponseManager
    /**
     * False until the first details response reads the user setting, so any selector fonts set
     * before then are the outfit ones.
     */
    private var isFontDyslexia: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSchoolDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A MapView needs each lifecycle call passed on by hand; mapView is set in onViewCreated,
     * which runs before onResume.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before super, the reverse of the order used in onResume.
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed with the view, not with the fragment, because a new MapView is made
        // each time the view is created.
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnBack = activity?.findViewById<ImageView>(R.id.btnBack)
        // The back arrow belongs to the activity layout. It and the system back callback below
        // both go through Helper.back on the main container.
        btnBack!!.setOnClickListener {
            Helper.back(requireContext() as AppCompatActivity, R.id.fragmentContainerView)
        }

        // Tied to viewLifecycleOwner so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Helper.back(requireContext() as AppCompatActivity, R.id.fragmentContainerView)
        }

        val bundle = arguments
        // With no arguments bundle this throws; if the bundle has no "schoolId" key, getInt gives
        // 0.
        schoolId = bundle?.getInt("schoolId")!!

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        customMessage = CustomMessageView(requireActivity())

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        retrofitQuizPatente = RetrofitQuizPatente()
        // Listeners are set before any request is made, so every reply reaches this fragment.
        retrofitQuizPatente.setOnGetSchoolDetailsListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)
        retrofitQuizPatente.setOnConnectToSchoolSelfAssignedListener(this)

        analyticsManager = AnalyticsManager.getInstance()
        val params = mapOf(
            "id" to schoolId
        )
        analyticsManager.logEvent("school_details__view", params)

        val titleText = requireActivity().findViewById<TextView>(R.id.titleText)
        if(titleText != null){
            titleText.text = "Autoscuola"
        }

        // Placeholder centre until details arrive. onMapReady and onGetSchoolDetails can run in
        // either order, and each moves the camera, so whichever runs last shows the school. The
        // marker is added only once the details are known.
        zoomLevel = 16.0f
        initialPosition = LatLng(45.00, 9.10)

        // The renderer is requested before the MapView is created; onMapsSdkInitialized reports
        // which renderer was picked.
        MapsInitializer.initialize(requireContext(),
            MapsInitializer.Renderer.LATEST, this)

        mapView = binding.mapView
        // onCreate must run before getMapAsync. Passing savedInstanceState lets the map restore
        // its own state.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)

        // The reply goes to onGetSchoolDetails or onError. The layout keeps its shimmer until that
        // reply arrives.
        retrofitQuizPatente.getSchoolDetails(user?.authToken!!, schoolId)

        // Each child fragment is made once per view and reused; a tab switch only updates its
        // detail and swaps it in.
        schoolDetailInfoFragment = SchoolDetailInfoFragment()
        schoolDetailServicesFragment = SchoolDetailServicesFragment()

        // These listeners read the lateinit schoolDetail field, which is set only once a details
        // reply has arrived.
        binding.infoSelector.setOnClickListener {
            moveSelectedBar(0)
            setSchoolDetailInfoFragment(schoolDetail)
        }
        binding.servicesSelector.setOnClickListener {
            moveSelectedBar(1)
            setSchoolDetailServicesFragment(schoolDetail)
        }
    }

    /**
     * Gives the info fragment the detail, makes the info tab bold and the services tab regular in
     * the chosen font family, then puts the info fragment into the container.
     */
    private fun setSchoolDetailInfoFragment(schoolDetail: SchoolDetail){
        schoolDetailInfoFragment.setSchoolDetail(schoolDetail)

        if(isFontDyslexia){
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }

        val fragmentManager = childFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.schoolDetailsController, schoolDetailInfoFragment)
        // commitAllowingStateLoss does not throw if the activity state is already saved, for
        // example when a reply arrives while the app is in the background.
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Mirrors setSchoolDetailInfoFragment with the bold and regular fonts swapped, showing the
     * services fragment.
     */
    private fun setSchoolDetailServicesFragment(schoolDetail: SchoolDetail){
        schoolDetailServicesFragment.setSchoolDetail(schoolDetail)

        if(isFontDyslexia){
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        val fragmentManager = childFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.schoolDetailsController, schoolDetailServicesFragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Draws the drawable at its own size onto a new ARGB_8888 bitmap, or returns null if the
     * resource cannot be loaded.
     */
    private fun getBitmapFromVector(vectorResId: Int): Bitmap? {
        val context = requireContext()

        val drawable = ContextCompat.getDrawable(context, vectorResId) ?: return null

        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes of zero or
        // less, so these fall back to 1.
        val intrinsicWidth = drawable.intrinsicWidth.takeIf { it > 0 } ?: 1
        val intrinsicHeight = drawable.intrinsicHeight.takeIf { it > 0 } ?: 1

        val bitmap = Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds cover the whole canvas so the drawable fills the bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * x and y are the icon size in pixels, and xCord and yCord are latitude and longitude. Each
     * call adds a new marker, for example an 80 by 80 icon at the school's coordinates.
     */
    private fun setMarker(icon: Int, x: Int, y: Int, xCord: Float, yCord: Float) {
        // The guard skips the work once the fragment is detached, because getBitmapFromVector
        // calls requireContext, which would throw then.
        if (isAdded && !isStateSaved && context != null) {
            val originalBitmap = getBitmapFromVector(icon)
            val scaledDescriptor = originalBitmap?.let {
                // filter is false, so the bitmap is scaled by nearest neighbour with no smoothing.
                val scaledBitmap = Bitmap.createScaledBitmap(it, x, y, false)
                BitmapDescriptorFactory.fromBitmap(scaledBitmap)
            }

            val markerOptions = MarkerOptions()
                .position(LatLng(xCord.toDouble(), yCord.toDouble()))
                .icon(scaledDescriptor)

            // Does nothing while the map is not ready yet; onMapReady covers that case.
            googleMap?.addMarker(markerOptions)
        }
    }

    /**
     * Shows the store's subscriptions. If the sheet closes with isTrial true, it selects the
     * school tab in the bottom navigation and opens SchoolAdsFragment.
     */
    private fun showDialogPro(subscriptions: Subscriptions) {
        val bottomSheetDialog = BottomSheetPro.newInstance(subscriptions)

        bottomSheetDialog.setBottomSheetDismissListener(object : BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isTrial: Boolean) {
                bottomSheetDialog.dismiss()
                if (isTrial) {
                    // The dismiss callback can run after this fragment has left, so navigation
                    // runs only while it is still attached and its state is not saved.
                    if (isAdded && !isStateSaved && context != null) {
                        val bottomNavigationView = requireActivity().findViewById<View>(R.id.bottomNavigationView) as BottomNavigationView
                        bottomNavigationView.selectedItemId = R.id.navigation_school
                        Helper.startFragment(
                            requireContext() as AppCompatActivity,
                            SchoolAdsFragment(),
                            R.id.fragmentContainerView,
                            null,
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }
            }
        })

        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
    }

    /**
     * Logs the sign-up event, then shows the services sheet; closing that sheet opens the
     * registration sheet.
     */
    private fun showDialogAlert() {
        analyticsManager.logEvent("school_connect_drawer__signup")
        val bottomSheetDialog = BottomSheetSchoolServices()

        bottomSheetDialog.setBottomSheetDismissListener(object : BottomSheetSchoolServices.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                showDialogRegistration()
            }
        })

        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
    }

    /**
     * Saves the link response while the welcome sheet is shown, then deletes it on dismiss before
     * going to SchoolHomeFragment. linkResponseManager is only set here.
     */
    private fun showDialogWelcome(linkResponse: LinkResponse) {
        linkResponseManager = LinkResponseManager()
        linkResponseManager.saveLinkResponse(requireContext(), linkResponse)

        val bottomSheetDialog = BottomSheetWelcome.newInstance()

        bottomSheetDialog.setBottomSheetDismissListener(object : BottomSheetWelcome.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                if (isAdded && !isStateSaved && context != null) {
                    linkResponseManager.deleteLinkResponse(requireContext())
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        SchoolHomeFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }
        })

        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
    }

    /**
     * When the sheet closes, the shimmer comes back, the user is reloaded because registration may
     * have changed the token, and the details are requested again so the connect branch is worked
     * out afresh. isHome is not used.
     */
    private fun showDialogRegistration(){
        val bottomSheetDialog = BottomSheetRegistration.newInstance("school-details", false, false)

        bottomSheetDialog.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE
                user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getSchoolDetails(user?.authToken!!, schoolId)
                bottomSheetDialog.dismiss()
            }
        })

        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
    }

    /**
     * Slides the selection bar over 200 ms and swaps the matching fragment in when the animation
     * ends. Position 0 goes to 0 and position 1 to half the selector width, so a 600 px selector
     * puts the bar at 300. Any other position gives a null fragment, and an empty transaction is
     * committed.
     */
    private fun moveSelectedBar(position: Int) {
        val fragment: Fragment? = when (position) {
            0 -> schoolDetailInfoFragment
            1 -> schoolDetailServicesFragment
            else -> null
        }

        val newPosition = if (position == 1) {
            binding.selector.width / 2.0F
        } else {
            0F
        }

        binding.selectedBar.animate()
            .translationX(newPosition)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Log.d("AnimationLog", "Animazione iniziata.")
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The animation can end after the fragment has been removed, and
                    // childFragmentManager would throw then.
                    if (!isAdded) return
                    val fragmentManager = childFragmentManager
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    if (fragment != null) {
                        fragmentTransaction.replace(R.id.schoolDetailsController, fragment)
                    }
                    fragmentTransaction.commitAllowingStateLoss()
                }

                override fun onAnimationCancel(animation: Animator) {
                    Log.d("AnimationLog", "Animazione cancellata.")
                }

                override fun onAnimationRepeat(animation: Animator) {
                    Log.d("AnimationLog", "Animazione cancellata.")
                }
            })
            .start()
    }


    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        // Only prints the chosen renderer.
        println(renderer)
    }

    /**
     * Centres on whatever initialPosition holds: the starting centre if no details have come yet,
     * or the school otherwise. The marker is added here only if the details came first, since
     * their setMarker call did nothing while googleMap was null.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        if (this::schoolDetail.isInitialized) {
            setMarker(R.drawable.icon_map_selected, 80, 80, initialPosition.latitude.toFloat(), initialPosition.longitude.toFloat())
        }
    }

    override fun onGetSchoolDetails(schoolDetail: SchoolDetail) {
        if (isAdded && activity != null && context != null) {
            // Overwriting initialPosition lets a later onMapReady centre on the school as well.
            initialPosition = LatLng(schoolDetail.coordinates?.lat!!, schoolDetail.coordinates.lng)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
            setMarker(R.drawable.icon_map_selected, 80, 80, initialPosition.latitude.toFloat(), initialPosition.longitude.toFloat())
            binding.schoolName.text = schoolDetail.name

            // SELECTOR BAR SCUOLA
            if(schoolDetail.services == null || schoolDetail.services.isEmpty()){
                // With no services, the tab row and bar are hidden, leaving only the info fragment
                // that is shown below.
                binding.selector.visibility = View.GONE
                binding.selectedBar.visibility = View.GONE
            }

            val connectionAvailability = schoolDetail.connectionAvailability
            // canConnect 1 connects directly; -4 opens the services sheet and then registration;
            // any other value, null included, fetches the store and opens the Pro sheet. Both 1
            // and -4 show the linkFree text.
            when (connectionAvailability?.canConnect) {
                1 -> {
                    binding.linkText.text = getString(R.string.linkFree)
                    binding.btnLink.setOnClickListener {
                        analyticsManager.logEvent("school_details__connect", mapOf("id" to schoolId))
                        retrofitQuizPatente.connectToSchoolSelfAssigned(user?.authToken!!, schoolId)
                    }
                }
                else -> {
                    if (connectionAvailability?.canConnect == -4) {
                        binding.linkText.text = getString(R.string.linkFree)
                        binding.btnLink.setOnClickListener {
                            showDialogAlert()
                        }
                    } else {
                        binding.linkText.text = getString(R.string.schoolOrPro)
                        binding.btnLink.setOnClickListener {
                            retrofitQuizPatente.getStore(user?.authToken!!)
                        }
                    }
                }
            }

            // This runs before isFontDyslexia is refreshed below, so on the first reply it sets
            // the outfit fonts. The block below then sets all four views to the bold dyslexia font
            // when that setting is on.
            setSchoolDetailInfoFragment(schoolDetail)
            this.schoolDetail = schoolDetail

            isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())
            if(isFontDyslexia){
                binding.schoolName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.linkText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            }

            // Content replaces the shimmer only after everything is set. showDialogRegistration
            // swaps them back before it asks again.
            binding.layoutShimmer.visibility = View.GONE
            binding.layoutLoaded.visibility = View.VISIBLE
        }
    }

    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null) {
            // Only the subscriptions block of the store reply is used.
            showDialogPro(shopResponse.blocks.subscriptions)
        }
    }

    override fun onConnectToSchoolSelfAssigned(linkResponse: LinkResponse) {
        if (isAdded && activity != null && context != null) {
            analyticsManager.logEvent("school_connected", mapOf("id" to schoolId))
            // The stored user is swapped for the linked user from the response before the welcome
            // sheet opens, so later loads see the school connection.
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), linkResponse.user)
            showDialogWelcome(linkResponse)
        }
    }

    /**
     * Errors that are not ApiException show the generic message.
     */
    override fun onError(error: Throwable) {
        if(error is ApiException && isAdded){
            when (error.errorCode) {
                -126 -> {
                    // For -126 the message stays up for two seconds. The user then goes to the
                    // school search if they have no schoolId, or to the school home if they do,
                    // and the message is hidden.
                    customMessage.showMessage(getString(R.string.school_not_found), error.errorCode, "Error")
                        // The coroutine runs on lifecycleScope, so it is cancelled if the fragment
                        // is destroyed during the delay and no navigation happens.
                        lifecycleScope.launch {
                            delay(2000)
                            if(user?.schoolId == null) {
                                Helper.startFragment(activity as AppCompatActivity, SearchSchoolControllerFragment(), R.id.fragmentContainerView, null, null, null, false)
                            } else {
                                Helper.startFragment(activity as AppCompatActivity, SchoolHomeFragment(), R.id.fragmentContainerView, null, null, null, false)
                            }
                            customMessage.hideMessage()
                        }
                }
                -5 -> println(error)
                else -> customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
        } else if (isAdded) {
            // This is skipped when the fragment is no longer added, because getString needs an
            // attached context.
            customMessage.showMessage(getString(R.string.unknownError), null, "Error")
        }
    }
}
