/*
 * Shows the user's vehicle garage: a horizontal carousel of owned vehicles with an indicator strip
 * kept in step with it, and a vertical list of vehicles for sale. When the view is created, the
 * fragment loads the stored user and asks the API client for the garage. Results come back through
 * the listener callbacks, which fill both lists and swap the shimmer placeholder for the loaded
 * layout. Equipping, buying or registering sends new requests, and their callbacks refetch the
 * user and garage. The user field is always reloaded from UserManager storage rather than taken
 * from callback arguments.
 */
package com.calrolin.quizpatente.fragments.profile

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.IndicatorsAdapter
import com.calrolin.quizpatente.adapters.OwnedVehicleAdapter
import com.calrolin.quizpatente.adapters.PurchasableVehicleAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentGarageBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetRefill
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetStore
import com.calrolin.quizpatente.fragments.bottomSheets.profile.BottomSheetPurchaseVehicle
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.models.profile.Garage
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.models.user.Vehicle
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.MarginItemDecoration
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The fragment implements every API result interface itself, so each request result comes back to
 * this instance. The two adapter click interfaces differ only by the position parameter, which
 * gives two onItemClickListener overloads.
 */
class GarageFragment : Fragment(),
    RetrofitQuizPatente.OnGetGarage,
    RetrofitQuizPatente.OnEquipVehicle,
    RetrofitQuizPatente.OnGetUser,
    RetrofitQuizPatente.OnPurchaseVehicle,
    OwnedVehicleAdapter.OnItemClickListener,
    PurchasableVehicleAdapter.OnItemClickListener {

    private var _binding: FragmentGarageBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * This is the full display width in pixels from system resources, not the width of the
     * RecyclerView.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val halfScreenWidth = screenWidth / 2
    /**
     * Set to true just before a centering scroll starts, and while true centerIndexItem does
     * nothing. It is internal so the IndicatorSyncScrollListener, which is given this fragment,
     * can reach it.
     */
    internal var isCentering = false
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    /**
     * Nullable, but most requests read user?.authToken!!, which throws if no user or token is
     * stored.
     */
    private var user: User? = null
    private lateinit var userManager: UserManager
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var sharedPrefsGarage: SharedPreferences
    private lateinit var customMessage: CustomMessageView
    private lateinit var btnBack: ImageView
    private var afterGarage = false
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGarageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customMessage = CustomMessageView(requireActivity())
        btnBack = requireActivity().findViewById(R.id.btnBack)

        val titleText: TextView? = requireActivity().findViewById(R.id.titleText)
        titleText?.text = "Garage"

        sharedPrefsGarage = requireContext().getSharedPreferences("sharedPrefsGarage", Context.MODE_PRIVATE)
        sharedPrefsGarage.edit().putBoolean("isFromGarage", true).apply()
        // The flag is written just before this read, and apply() updates the in-memory preferences
        // at once, so afterGarage reads true here.
        afterGarage = sharedPrefsGarage.getBoolean("isFromGarage", false)

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        userManager = UserManager.instance
        user = userManager.loadUser(requireContext())
        retrofitQuizPatente = RetrofitQuizPatente()
        // All four listeners are registered before getGarage is called, so the garage result
        // reaches onGetGarage.
        retrofitQuizPatente.setOnGetGarageListener(this)
        retrofitQuizPatente.setEquipVehicle(this)
        retrofitQuizPatente.setOnGetUserListener(this)
        retrofitQuizPatente.setPurchaseVehicleListener(this)
        retrofitQuizPatente.getGarage(user?.authToken!!)
        analyticsManager = AnalyticsManager.instance

        // Osserva le modifiche dell'utente
        UserManager.instance.userLiveData.observe(viewLifecycleOwner) { updatedUser ->
            if (updatedUser != null) {
                // The updated value only triggers a reload; the stored copy is what gets assigned.
                user = userManager.loadUser(requireContext())
            }
        }

        btnBack.setOnClickListener {
            // The toolbar back button and the system back callback below both go through
            // Helper.back, so both navigate the same way.
            Helper.back(requireActivity() as androidx.appcompat.app.AppCompatActivity, R.id.fragmentContainerView)
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            Helper.back(requireActivity() as androidx.appcompat.app.AppCompatActivity, R.id.fragmentContainerView)
        }
    }

    /**
     * Snaps the carousel so that the visible child nearest the screen centre gets centred. For
     * example, with halfScreenWidth 540 and a child at left 400 and width 200, the child's centre
     * is 500, scrollAmount is 40, and smoothScrollBy(-40) moves the content right by 40 so that
     * centre lands on 540.
     */
    internal fun centerIndexItem() {
        if (isCentering) return // Previene loop ricorsivi

        val recyclerView = binding.ownedVehiclesRV
        // Only children currently laid out are measured; with none, closestItemPosition stays -1
        // and no scroll happens.
        val childCount = recyclerView.childCount

        var closestItemPosition = -1 // Posizione dell'elemento più vicino
        var minDistance = Int.MAX_VALUE // Distanza iniziale impostata al massimo

        // Trova l'elemento più vicino al centro
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            // child.left is relative to the RecyclerView, so comparing it with the screen centre
            // matches only when the list starts at the screen's left edge.
            val childCenter = (child.left + child.width / 2) // Centro dell'elemento
            val distanceToCenter = Math.abs(halfScreenWidth - childCenter) // Distanza dal centro schermo

            // Aggiorna l'elemento più vicino
            if (distanceToCenter < minDistance) {
                // A child that is being removed reports RecyclerView.NO_POSITION (-1), which
                // leaves it looking like no match.
                closestItemPosition = recyclerView.getChildAdapterPosition(child) // Posizione nell'adapter
                minDistance = distanceToCenter
            }
        }

        // Smooth scroll per centrare l'elemento più vicino
        if (closestItemPosition != -1) {
            val childView = recyclerView.layoutManager?.findViewByPosition(closestItemPosition)
            if (childView != null) {
                val childCenter = (childView.left + childView.width / 2)
                val scrollAmount = halfScreenWidth - childCenter // Calcola l'offset necessario

                // A zero offset means the item is already centred; the flag stays false so later
                // calls still run.
                if (scrollAmount != 0) {
                    isCentering = true
                    recyclerView.smoothScrollBy(-scrollAmount, 0)
                }
            }
        }
    }

    // Func per settare l'adapter VO
    private fun setAdapterVehiclesOwned(vehicleList: ArrayList<Vehicle>) {
        // Configura il RecyclerView con LinearLayoutManager
        binding.ownedVehiclesRV.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Crea l'adapter e imposta il click listener
        val adapter = user?.let { OwnedVehicleAdapter(vehicleList, requireContext(), it) }
        // When user is null, no adapter is built and the list is left empty.
        adapter?.setOnItemClickListener(this)

        // Collega l'adapter al RecyclerView
        binding.ownedVehiclesRV.adapter = adapter

        // Configura il RecyclerView per gli indicatori
        binding.ownedVehiclesRV.clearOnScrollListeners() // Rimuovi listener precedenti
        val indicatorAdapter = IndicatorsAdapter(vehicleList.size) // Adapter per gli indicatori
        binding.indicatorsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.indicatorsRecyclerView.adapter = indicatorAdapter
        val marginInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics).toInt()
        // The check stops repeat loads from stacking margin decorations on the indicator strip.
        if (binding.indicatorsRecyclerView.itemDecorationCount == 0) binding.indicatorsRecyclerView.addItemDecoration(MarginItemDecoration(marginInPx))
        // The listener gets both the indicator adapter and this fragment, tying indicator updates
        // and centering to carousel scrolling.
        binding.ownedVehiclesRV.addOnScrollListener(IndicatorSyncScrollListener(indicatorAdapter, this))
    }

    // Func per settare l'adapter VP
    private fun setAdapterVehiclesPurchasable(vehicleList: ArrayList<Vehicle>) {
        // Configura il RecyclerView con LinearLayoutManager
        binding.purchasableVehiclesRV.layoutManager = LinearLayoutManager(context)

        // Crea l'adapter e imposta il click listener
        val adapter = user?.let { PurchasableVehicleAdapter(vehicleList, requireContext(), it) }
        adapter?.setOnItemClickListener(this)

        // Collega l'adapter al RecyclerView
        binding.purchasableVehiclesRV.adapter = adapter
        // Like the owned list, this is rebuilt on each garage load with a new adapter.
        binding.purchasableVehiclesRV.clearOnScrollListeners() // Rimuovi listener precedenti
    }

    // Dialog ricarica veicolo
    private fun showDialogRefill() {
        analyticsManager.logEvent("garage__recharge_vehicle")
        val dialog = BottomSheetRefill()
        dialog.setBottomSheetDismissListener(object : BottomSheetRefill.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                if (binding.ownedVehiclesRV.adapter is OwnedVehicleAdapter) {
                    val adapter = binding.ownedVehiclesRV.adapter as OwnedVehicleAdapter
                    // On dismissal, the carousel marks the user's current vehicle as in use; this
                    // throws if the user has no vehicle.
                    adapter.updateVehicleInUse(user?.vehicle!!)
                }

                dialog.dismiss()
            }
        })
        dialog.setBottomSheetToStoreListener(object : BottomSheetRefill.BottomSheetToStoreListener {
            override fun onBottomSheetToStore() {
                // The guard stops fragment transactions once the fragment is detached or its state
                // is saved.
                if (isAdded && !isStateSaved && context != null) {
                    dialog.dismiss()

                    // The bottom navigation is switched first so its selected tab matches the
                    // StoreFragment started next.
                    bottomNavigationView.selectedItemId = R.id.navigation_shop // Seleziona la nuova scheda manualmente

                    Helper.startFragment(requireContext() as androidx.appcompat.app.AppCompatActivity, StoreFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
                }
            }
        })
        dialog.show(childFragmentManager, dialog.tag)
    }

    // Dialog acquisto veicolo
    private fun showDialogPurchaseVehicle(vehicle: Vehicle) {
        // The details event is logged even when user is null and no dialog opens.
        analyticsManager.logEvent("garage__open_vehicle_details", mapOf(
            "vehicle_id" to vehicle.id
        ))
        if (user != null) {
            val dialog = BottomSheetPurchaseVehicle()
            val bundle = Bundle().apply {
                putSerializable("vehicle", vehicle)
                putSerializable("user", user)
            }
            dialog.arguments = bundle
            dialog.setBottomSheetDismissListener(object : BottomSheetPurchaseVehicle.BottomSheetDismissListener {
                // The purchase request is made here on dismissal, with the position given back by
                // the sheet. The shimmer stays visible until onGetGarage, and onError does not
                // hide it.
                override fun onBottomSheetDismissed(vehicle: Vehicle, position: Int) {
                    binding.layoutShimmer.visibility = View.VISIBLE
                    binding.layoutLoaded.visibility = View.GONE
                    retrofitQuizPatente.purchaseVehicle(user?.authToken!!, vehicle.id, position)
                    analyticsManager.logEvent("vehicle_drawer__purchase", mapOf(
                        "vehicle_id" to vehicle.id
                    ))
                    dialog.dismiss()
                }
            })
            dialog.show(childFragmentManager, dialog.tag)
        }
    }

    // Finestra dialogo REGISTRAZIONE
    private fun showDialogRegistration() {
        val dialog = BottomSheetRegistration.newInstance("garage", true, false)

        dialog.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE
                // The stored user is reloaded before refetching, so the garage request uses
                // whatever token is now saved.
                user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getGarage(user?.authToken!!)
                dialog.dismiss()
            }
        })
        dialog.show(childFragmentManager, dialog.tag)
    }

    // Dialog store
    private fun showDialogStore() {
        val dialog = BottomSheetStore()

        dialog.setBottomSheetDismissListener(object : BottomSheetStore.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(openRegister: Boolean) {
                // When openRegister is true, the store sheet is not dismissed here and the
                // registration sheet opens on top of it.
                if (openRegister) {
                    if (context != null) showDialogRegistration()
                } else {
                    dialog.dismiss()
                }
            }
        })

        dialog.show(childFragmentManager, dialog.tag)
    }

    // Onsuccess GETGARAGE
    override fun onGetGarage(garage: Garage) {
        // Responses can arrive after the fragment has left the screen; then nothing is touched,
        // because binding and requireContext would throw.
        if (isAdded && activity != null && context != null) {
            // Cambia il testo del label "my_vehicle"
            binding.myVehicleLabel.text = "Hai ${garage.ownedVehicles.size} veicoli nel garage"

            setAdapterVehiclesOwned(garage.ownedVehicles)
            setAdapterVehiclesPurchasable(garage.purchasableVehicles)

            // Dyslexia font
            if (userManager.isDyslexiaFontEnabled(requireContext())) {
                binding.myVehicleLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.buyVehicleLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.buyVehicleSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            }

            binding.layoutShimmer.visibility = View.GONE
            binding.layoutLoaded.visibility = View.VISIBLE
        }
    }

    // Onsuccess EQUIPVEHICLE
    override fun onEquipVehicle(ownedVehicles: ArrayList<Vehicle>) {
        if (isAdded && activity != null && context != null) {
            // Refetching the user leads to onGetUser, which re-enables the back navigation blocked
            // in onItemClickListener.
            retrofitQuizPatente.getUser(user?.authToken!!)
            val adapter = binding.ownedVehiclesRV.adapter as? OwnedVehicleAdapter
            adapter?.updateVehicles(ownedVehicles)
        }
    }

    // Onsuccess GETUSER
    override fun onGetUser(user: User) {
        if (isAdded && activity != null && context != null) {
            userManager.saveUser(requireContext(), user)
            // Reloading after saving keeps this.user equal to the stored copy rather than the raw
            // response.
            this.user = userManager.loadUser(requireContext())
            btnBack.isEnabled = true
            // OnBackPressedDispatcher runs the most recently added enabled callback, so this one
            // takes over from the empty blocking callback. Each call adds another, but only the
            // newest runs.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                Helper.back(requireActivity() as androidx.appcompat.app.AppCompatActivity, R.id.fragmentContainerView)
            }
        }
    }

    // Onsuccess PURCHASEVEHICLE
    override fun onPurchaseVehicle(vehicles: ArrayList<Vehicle>) {
        if (isAdded && activity != null && context != null) {
            // Both are refetched so the coin balance and both vehicle lists reflect the purchase;
            // the returned list is not read.
            retrofitQuizPatente.getUser(user?.authToken!!)
            retrofitQuizPatente.getGarage(user?.authToken!!)
        }
    }

    // Error handler
    override fun onError(error: Throwable) {
        // Only ApiException is handled; any other Throwable produces no action and leaves the
        // shimmer as it is.
        if (error is ApiException) {
            when(error.errorCode) {
                -5 -> {
                    println(error)
                }
                -3 -> {
                    // For error code -3, the same recovery as a successful purchase runs: the user
                    // and the garage are fetched again.
                    retrofitQuizPatente.getUser(user?.authToken!!)
                    retrofitQuizPatente.getGarage(user?.authToken!!)
                }
                else -> {
                    if (isAdded) customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
                }
            }
        }
    }

    // Listener per l'item cliccato nell'ADAPTER VO
    override fun onItemClickListener(vehicle: Vehicle) {
        // A null inUse counts as false and leads to equipping.
        if (vehicle.inUse == true) {
            showDialogRefill()
        } else {
            analyticsManager.logEvent("garage__change_vehicle", mapOf(
                "vehicle_id" to vehicle.id
            ))
            // Back is disabled before the request goes out, so the user cannot leave while the
            // vehicle change is in flight.
            btnBack.isEnabled = false
            // Blocca il tasto indietro finché il cambio veicolo non è completato
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
            retrofitQuizPatente.equipVehicle(user?.authToken!!, vehicle.id)
        }
    }

    // Listener per l'item cliccato nell'ADAPTER VP
    override fun onItemClickListener(vehicle: Vehicle, position: Int) {
        // Both values are force-unwrapped, so a missing user, balance or price throws here.
        val userCoinsAmount = user?.currentCoinsAmount!!
        val coinsToPurchase = vehicle.coinsToPurchase!!

        // Equality is enough to buy: with 100 coins, a 100-coin vehicle opens the purchase sheet
        // and a 120-coin one opens the store.
        if (userCoinsAmount >= coinsToPurchase) {
            showDialogPurchaseVehicle(vehicle)
        } else {
            showDialogStore()
        }
    }
}
