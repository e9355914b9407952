/*
 * Shows the detail screen for one driving school, identified by the schoolId argument. It requests
 * the school's details through RetrofitQuizPatente, which calls back into the listener interfaces
 * this fragment implements. It also loads a MapView asynchronously. The details response and
 * onMapReady can arrive in either order, so both share initialPosition and schoolDetail. Whichever
 * comes second centres the camera on the school and adds the marker. The details response also
 * fills the name, the Info/Services tabs and the connect button. Each connect path opens a chain
 * of bottom sheets that ends in a new details request or a fragment change.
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

/**
 * Acts as its own listener for map readiness, Maps SDK renderer setup and three API responses. One
 * onError override serves all the API listener interfaces.
 */
class SchoolDetailNoNavBarFragment : Fragment(),
    OnMapReadyCallback,
    OnMapsSdkInitializedCallback,
    RetrofitQuizPatente.OnGetSchoolDetails,
    RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnConnectToSchoolSelfAssigned {

    /**
     * Assigned in onCreateView. Every later view access goes through it, so nothing here may touch
     * the layout before that.
     */
    private lateinit var binding: FragmentSchoolDetailBinding

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var user: User? = null
    /**
     * Read from the arguments in onViewCreated. A null arguments bundle throws there, while a
     * bundle without the key yields 0 from getInt.
     */
    private var schoolId: Int = 0
    /**
     * Stays null until onMapReady. Until then, camera moves and addMarker calls through the safe
     * call do nothing.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var mapView: MapView
    /**
     * Starts at the default coordinates and is replaced by the school coordinates in
     * onGetSchoolDetails. onMapReady reads whichever value is current.
     */
    private lateinit var initialPosition: LatLng
    private var zoomLevel: Float = 0f
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var schoolDetailInfoFragment: SchoolDetailInfoFragment
    private lateinit var schoolDetailServicesFragment: SchoolDetailServicesFragment
    private lateinit var customMessage: CustomMessageView
    private lateinit var userManager: UserManager
    private lateinit var linkResponseManager: LinkResponseManager
    private lateinit var schoolDetail: SchoolDetail
    private lateinit var analyticsManager: AnalyticsManager
    /**
     * Refreshed from UserManager on each details response. The tab-switch methods read it to pick
     * between the easy_reading and outfit font families.
     */
    private var isFontDyslexia = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSchoolDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires up navigation, services, the map and the tabs, then starts the details request. The
     * tab listeners read the schoolDetail field, which only onGetSchoolDetails assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configura il pulsante di back
        activity?.findViewById<ImageView>(R.id.btnBack)!!.apply {
            setOnClickListener {
                Helper.back(
                    requireContext() as AppCompatActivity,
                    R.id.fragmentContainerView
                )
            }
        }

        // Configura il comportamento del pulsante back del sistema
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            // The callback is tied to viewLifecycleOwner, so it is removed when this fragment's
            // view is destroyed and stops intercepting the system back button.
            Helper.back(requireContext() as AppCompatActivity, R.id.fragmentContainerView)
        }

        // Recupera lo schoolId dagli argomenti
        schoolId = arguments?.getInt("schoolId")!!

        // Inizializza i managers e i listener
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        customMessage = CustomMessageView(requireActivity())
        userManager = UserManager.getInstance()
        // The stored user's authToken is asserted non-null for every API call in this fragment, so
        // a missing user or token throws at the call site.
        user = userManager.loadUser(requireContext())
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registers this fragment for each response type before any request is made. Responses
        // therefore always reach the overrides below.
        retrofitQuizPatente.setOnGetSchoolDetailsListener(this)
        retrofitQuizPatente.setOnGetStoreListener(this)
        retrofitQuizPatente.setOnConnectToSchoolSelfAssignedListener(this)
        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logEvent(
            "school_details__view",
            mapOf("id" to schoolId)
        )

        // Imposta il titolo
        requireActivity().findViewById<TextView>(R.id.titleText)?.text = "Autoscuola"

        // Configura la mappa
        zoomLevel = 16f
        // Used only until school coordinates arrive, so the map has something to centre on if it
        // becomes ready first.
        initialPosition = LatLng(45.0, 9.1) // Default position
        // Requests the LATEST renderer before the map is created. The outcome is reported to
        // onMapsSdkInitialized.
        MapsInitializer.initialize(
            requireContext(),
            MapsInitializer.Renderer.LATEST,
            this
        )
        mapView = binding.mapView
        // MapView needs its lifecycle forwarded by hand. onCreate is passed the saved state here,
        // and onStart through onDestroyView follow in the overrides at the end of the class.
        mapView.onCreate(savedInstanceState)
        // Map loading and the details request that follows run independently. onMapReady and
        // onGetSchoolDetails each check what the other has already set.
        mapView.getMapAsync(this)

        // Recupera i dettagli della scuola
        retrofitQuizPatente.getSchoolDetails(user?.authToken!!, schoolId)

        // Inizializza le istanze dei Fragment
        schoolDetailInfoFragment = SchoolDetailInfoFragment()
        // Each tab keeps a single instance. Switching tabs swaps these same objects back into the
        // container instead of creating new ones.
        schoolDetailServicesFragment = SchoolDetailServicesFragment()

        // Listener per la selezione del tab "Info"
        binding.infoSelector.setOnClickListener {
            // Index 0 slides the bar back to the left edge and, when the animation ends, replaces
            // the container with the Info fragment again.
            moveSelectedBar(0) // Movimento della barra
            setSchoolDetailInfoFragment(schoolDetail) // Chiama il Fragment Info
        }

        // Listener per la selezione del tab "Services"
        binding.servicesSelector.setOnClickListener {
            moveSelectedBar(1) // Movimento della barra
            setSchoolDetailServicesFragment(schoolDetail) // Chiama il Fragment Services
        }
    }

    // Fragment Info
    private fun setSchoolDetailInfoFragment(schoolDetail: SchoolDetail) {
        // Hands the data to the child before the replace transaction, so the child can read it
        // once it is attached. The bold font marks the active tab and the regular font the
        // inactive one.
        schoolDetailInfoFragment.setSchoolDetail(schoolDetail)
        // Modifica il font per il tab "Info"
        if (isFontDyslexia) {
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
        } else {
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.schoolDetailsController, schoolDetailInfoFragment)
            // State loss is allowed because this can run from an API callback after the host has
            // saved its state. A plain commit would throw in that case.
            commitAllowingStateLoss()
        }
    }

    // Fragment Services
    private fun setSchoolDetailServicesFragment(schoolDetail: SchoolDetail) {
        // Mirrors the Info method, with the bold and regular fonts swapped so the Services tab
        // shows as selected.
        schoolDetailServicesFragment.setSchoolDetail(schoolDetail)
        // Modifica il font per il tab "Services"
        if (isFontDyslexia) {
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        } else {
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
        }

        // Cambia il Fragment in base alla selezione
        childFragmentManager.beginTransaction().apply {
            replace(R.id.schoolDetailsController, schoolDetailServicesFragment)
            commitAllowingStateLoss()
        }
    }

    /**
     * Renders a drawable resource into a bitmap for use as a map marker. Returns null only when
     * the resource cannot be loaded.
     */
    private fun getBitmapFromVector(vectorResId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(requireContext(), vectorResId) ?: return null
        // Drawables without an intrinsic size report a value of zero or less, and
        // Bitmap.createBitmap rejects those. For example, a width of -1 becomes a 1-pixel bitmap
        // instead of an exception.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            // Bounds must match the canvas, or the drawable would draw at its previous or zero
            // bounds and leave the bitmap empty.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
    }

    /**
     * Adds a marker with the given icon, scaled to placeWidth by placeHeight pixels. The callers
     * use 80 by 80. Nothing is added while googleMap is still null.
     */
    private fun setMarker(resId: Int, placeWidth: Int, placeHeight: Int, lat: Float, lon: Float) {
        // Controllo di sicurezza
        if (isAdded && !isStateSaved && context != null) {
            val icon = getBitmapFromVector(resId)
            // The last argument turns off filtering, so the icon is scaled without smoothing. A
            // null icon leaves both the scaled bitmap and the descriptor null.
            val iconScaled = icon?.let { Bitmap.createScaledBitmap(it, placeWidth, placeHeight, false) }
            val iconDescriptor = iconScaled?.let { BitmapDescriptorFactory.fromBitmap(it) }

            val options = MarkerOptions()
                .position(LatLng(lat.toDouble(), lon.toDouble()))
                .icon(iconDescriptor)
            googleMap?.addMarker(options)
        }
    }

    /**
     * Shows the PRO purchase sheet with the store's subscriptions. Only a dismissal that reports a
     * started trial leads to SchoolAdsFragment.
     */
    private fun showDialogPro(subscriptions: Subscriptions) {
        val bottomSheetDialogFragmentPro = BottomSheetPro.newInstance(subscriptions)

        // Imposta il listener per la chiusura del dialog
        bottomSheetDialogFragmentPro.setBottomSheetDismissListener(object : BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isTrial: Boolean) {
                // Chiudi il dialog
                bottomSheetDialogFragmentPro.dismiss()

                // Se è stata attivata la prova, avvia SchoolAdsFragment
                if (isTrial) {
                    // The dismissal can arrive after this fragment has left the screen. The guard
                    // prevents requireActivity() and requireContext() from throwing in that case.
                    if (isAdded && !isStateSaved && context != null) {
                        // The school item in the bottom navigation is selected before the new
                        // fragment is started, so the navigation bar matches the destination.
                        requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_school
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

        // Mostra il dialog
        bottomSheetDialogFragmentPro.show(childFragmentManager, bottomSheetDialogFragmentPro.tag)
    }

    /**
     * Path for canConnect -4. It logs the signup event, then shows the services explanation sheet,
     * whose dismissal always opens the registration sheet.
     */
    private fun showDialogAlert() {
        analyticsManager.logEvent("school_connect_drawer__signup")
        val bottomSheetDialogFragment = BottomSheetSchoolServices()

        // Imposta il listener per la chiusura del dialog
        bottomSheetDialogFragment.setBottomSheetDismissListener(object : BottomSheetSchoolServices.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                // Mostra il secondo dialog
                showDialogRegistration()
            }
        })

        // Mostra il primo dialog
        bottomSheetDialogFragment.show(childFragmentManager, bottomSheetDialogFragment.tag)
    }

    /**
     * Path after a successful self-assigned connection. It stores the LinkResponse while the
     * welcome sheet is visible, and on dismissal deletes it and opens SchoolHomeFragment.
     */
    private fun showDialogWelcome(linkResponse: LinkResponse) {
        // A new manager is created on each call and kept in the field, so the dismissal listener
        // deletes through the same instance that saved.
        linkResponseManager = LinkResponseManager()
        linkResponseManager.saveLinkResponse(requireContext(), linkResponse)
        val bottomSheetDialogFragmentWelcome = BottomSheetWelcome.newInstance()

        // Imposta il listener per la chiusura del dialog
        bottomSheetDialogFragmentWelcome.setBottomSheetDismissListener(object :
            BottomSheetWelcome.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                // Controllo di sicurezza
                if (isAdded && !isStateSaved && context != null) {
                    linkResponseManager.deleteLinkResponse(requireContext())
                    // Cambia fragment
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

        bottomSheetDialogFragmentWelcome.show(childFragmentManager, bottomSheetDialogFragmentWelcome.tag)
    }

    /**
     * Opens registration with the "school-details-from-consensus" source. Whatever the sheet's
     * outcome, isHome is ignored and the details are fetched again.
     */
    private fun showDialogRegistration(){
        val bottomSheetDialog =
            BottomSheetRegistration.newInstance("school-details-from-consensus", false, false)

        bottomSheetDialog.setBottomSheetDismissListener(object :
            BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                // Mostra lo shimmer layout
                binding.layoutShimmer.visibility = View.VISIBLE
                // The shimmer stays until onGetSchoolDetails hides it again. A failed request
                // leaves the shimmer showing and only raises the error message.
                binding.layoutLoaded.visibility = View.GONE
                // The user is reloaded from storage because registration may have replaced it. The
                // token from this reload is the one used for the new request.
                user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getSchoolDetails(user?.authToken!!, schoolId)
                bottomSheetDialog.dismiss()
            }
        })

        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
    }

    /**
     * Slides the underline under the chosen tab in 200 ms and swaps the matching child fragment in
     * once the slide ends. Any index other than 0 or 1 maps to no fragment, and the transaction
     * then changes nothing.
     */
    private fun moveSelectedBar(fragmentIndex: Int) {
        val selectedFragment = when (fragmentIndex) {
            0 -> schoolDetailInfoFragment // Primo fragment
            1 -> schoolDetailServicesFragment // Secondo fragment
            else -> null
        }

        // The bar spans half of the selector. For a 400 px selector, index 1 moves it to 200 px
        // and index 0 returns it to 0.
        val translationX = if (fragmentIndex == 1) binding.selector.width / 2f else 0f

        binding.selectedBar.animate()
            .translationX(translationX)
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Log.d("AnimationLog", "Animazione iniziata.")
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The animation can end after the fragment is detached, and
                    // childFragmentManager must not be used then.
                    if (!isAdded) return
                    childFragmentManager.beginTransaction()
                        .apply {
                            selectedFragment?.let { replace(R.id.schoolDetailsController, it) }
                        }
                        .commitAllowingStateLoss()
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

    // Listener
    override fun onGetSchoolDetails(schoolDetail: SchoolDetail) {
        // Late responses after leaving the screen are dropped before any binding or context
        // access.
        if (!isAdded || activity == null || context == null)
            return

        // Both coordinate values are asserted non-null, so a school without coordinates throws
        // here, before anything is shown.
        initialPosition = LatLng(schoolDetail.coordinates?.lat!!, schoolDetail.coordinates!!.lng!!)

        // Sposta la mappa su initialPosition
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        // If the map is not ready yet, googleMap is null, so both the camera move above and this
        // marker do nothing. onMapReady repeats them later from initialPosition.
        setMarker(R.drawable.icon_map_selected, 80, 80, initialPosition.latitude.toFloat(), initialPosition.longitude.toFloat())

        // Imposta il nome della scuola
        binding.schoolName.text = schoolDetail.name

        // Controlla se services non esiste o è vuoto
        if (schoolDetail.services.isNullOrEmpty()) {
            // Without services, the tab row and its underline are hidden, and only the Info
            // fragment set below is shown.
            binding.selector.visibility = View.GONE
            binding.selectedBar.visibility = View.GONE
        }

        // Controlla lo stato della connessione
        val connectionAvailability = schoolDetail.connectionAvailability?.canConnect
        // canConnect 1 connects directly through the API, -4 opens the signup sheets, and any
        // other value, including null, fetches the store and offers PRO.
        if (connectionAvailability == 1) {
            binding.linkText.text = "Collegati gratis"
            binding.btnLink.setOnClickListener {
                analyticsManager.logEvent(
                    "school_details__connect",
                    mapOf("id" to schoolId)
                )
                retrofitQuizPatente.connectToSchoolSelfAssigned(user?.authToken!!, schoolId)
            }
        } else if (connectionAvailability == -4) {
            binding.linkText.text = "Collegati gratis"
            binding.btnLink.setOnClickListener {
                showDialogAlert()
            }
        } else {
            binding.linkText.text = "Passa in autoscuola o acquista PRO"
            binding.btnLink.setOnClickListener {
                retrofitQuizPatente.getStore(user?.authToken!!)
            }
        }

        // Aggiorna il Fragment SchoolDetailInfoFragment
        setSchoolDetailInfoFragment(schoolDetail)

        // Salva l'oggetto SchoolDetail in una variabile globale
        this.schoolDetail = schoolDetail

        // Read after the Info fragment has been set, so later tab switches use this value.
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())

        // Imposta il font in base alla scelta dell'utente
        if (isFontDyslexia) {
            binding.schoolName.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.linkText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.infoSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.servicesSelector.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        // Rimuovi lo shimmer layout
        binding.layoutShimmer.visibility = View.GONE
        // Swapping the shimmer for the loaded layout comes last, so the content appears only after
        // all fields and fonts are set.
        binding.layoutLoaded.visibility = View.VISIBLE
    }

    /**
     * Opens the PRO sheet with the subscriptions block of the store response, provided the
     * fragment is still attached.
     */
    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null)
            showDialogPro(shopResponse.blocks.subscriptions)
    }

    /**
     * On a successful connection, the stored user is replaced with the one in the response before
     * the welcome sheet opens.
     */
    override fun onConnectToSchoolSelfAssigned(linkResponse: LinkResponse) {
        if (isAdded && activity != null && context != null) {
            analyticsManager.logEvent(
                "school_connected",
                mapOf("id" to schoolId)
            )
            userManager.deleteUser(requireContext())
            userManager.saveUser(requireContext(), linkResponse.user)
            showDialogWelcome(linkResponse)
        }
    }

    /**
     * Shared error handler for all three API requests. Every branch checks isAdded, because
     * getString and the message view need an attached fragment.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded) {
            // Error code -5 is only printed and shows the user nothing. Errors that are not
            // ApiException show the generic message.
            if (error.errorCode == -5)
                println(error)
            else {
                val message = getString(R.string.unknownError)
                customMessage.showMessage(message, error.errorCode, "Error")
            }
        } else if (isAdded) {
            customMessage.showMessage(getString(R.string.unknownError), null, "Error")
        }
    }

    /**
     * Receives the map from getMapAsync. At this point initialPosition already reflects any
     * details response that arrived earlier.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // initialPosition holds either the default or, if the details already arrived, the school
        // position. The marker is added only in the latter case.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, zoomLevel))
        // schoolDetail is assigned only at the end of onGetSchoolDetails, so this check tells
        // whether the school's coordinates are known.
        if (this::schoolDetail.isInitialized) {
            setMarker(R.drawable.icon_map_selected, 80, 80, initialPosition.latitude.toFloat(), initialPosition.longitude.toFloat())
        }
    }

    /**
     * Receives the renderer the SDK actually chose, which can differ from the LATEST one
     * requested, and only prints it.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        println(renderer)
    }

    /**
     * The forwarding order matters: on start and resume the MapView follows the fragment, while on
     * pause, stop and view destruction the MapView goes first.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    /**
     * Ends the MapView created in onViewCreated. It runs with the view teardown, not with fragment
     * destruction.
     */
    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
    }
}
