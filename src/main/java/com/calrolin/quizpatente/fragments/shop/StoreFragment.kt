/*
 * Shows the shop screen: it loads store data and the user from the backend through
 * RetrofitQuizPatente callbacks, then fills an action list and a purchase list, both backed by
 * StoreAdapter. Taps on action items trigger a geolocation check, registration, a rewarded ad, a
 * social follow or a share, and most of these end in a reward redemption. The fragment keeps
 * shared state in the user, shopResponse and a set of boolean flags, and the flags are set before
 * each redemption so onRedeemReward knows what to do next: navigate, open a URL or show the coin
 * sheet. A shimmer layout covers the screen while the store reloads, and setView hides it again.
 */
package com.calrolin.quizpatente.fragments.shop

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.adapters.StoreAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentStoreBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetAd
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetCoinsReward
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment is its own listener for network results and adapter events; each network callback
 * checks isAdded (and mostly activity/context) before touching views or context, because responses
 * can arrive after the fragment is detached.
 */
class StoreFragment : Fragment(), RetrofitQuizPatente.OnGetStore, RetrofitQuizPatente.OnRedeemReward, RetrofitQuizPatente.OnGetUser, StoreAdapter.OnItemClickListener, StoreAdapter.OnTimerFinishListener, StoreAdapter.DismissListener {
    lateinit var binding: FragmentStoreBinding

    /**
     * Assigned only in setView; showDialogPro checks isInitialized first, because reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var shopResponse: ShopResponse
    /**
     * Read from UserManager storage and refreshed on reloads; many paths apply !! to it and its
     * authToken, so a missing user or token throws.
     */
    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView
    private lateinit var titleText: TextView
    private lateinit var window: Window
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var userManager: UserManager
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private var isRegistrationBottomSheetVisible: Boolean = false
    private var isProBottomSheetVisible: Boolean = false
    /**
     * Set when showDialogPro is called before the store has loaded; onGetStore clears it and
     * retries the sheet once setView has run.
     */
    private var isProDialogPending: Boolean = false
    private var isFromOutsideIntent: Boolean = false
    /**
     * Set when the autopromo fallback is clicked; the next onRedeemReward then skips the coin
     * sheet, and that method resets the flag.
     */
    private var isRewardedAdShown: Boolean = false
    /**
     * Set by getLocation just before redeeming "geolocation", so onRedeemReward opens the school
     * screen instead of the coin sheet.
     */
    private var isGeolocation: Boolean = false
    /**
     * Blocks a second ad load until one of the three AdManager callbacks runs and clears it.
     */
    private var isAdFlowInProgress: Boolean = false
    /**
     * True only after openUrl; every other path that can lead to a redemption sets it to false, so
     * onRedeemReward opens the saved url only for follow actions.
     */
    private var isUrl: Boolean = false

    /**
     * The last URL passed to openUrl; it is opened only after that redemption succeeds.
     */
    private var url: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabled back callback bound to the view lifecycle
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,false) {}
        // With no arguments the safe call yields null and the flag stays false; a Bundle without
        // the key returns false.
        arguments?.getBoolean("isFromOutsideIntent").let {
            if (it != null) {
                isFromOutsideIntent = it
            }
        }

        analyticsManager = AnalyticsManager.getInstance()
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        // The listeners are registered before the first requests so that their results have a
        // receiver.
        retrofitQuizPatente.setOnGetStoreListener(this)
        retrofitQuizPatente.setOnRedeemRewardListener(this)
        retrofitQuizPatente.setOnGetUserListener(this)
        // Both requests run independently; getStore drives the UI, and getUser only syncs the
        // stored coin count.
        retrofitQuizPatente.getStore(user?.authToken!!)
        retrofitQuizPatente.getUser(user?.authToken!!)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.blue_note)
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        // The !! throws if the hosting activity has no titleText view.
        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        titleText.text = "Negozio"

        binding.btnSub.setOnClickListener {
            analyticsManager.logEvent("shop__open_subscribe")
            // Type 0 goes to the registration sheet; every other type goes to the subscription
            // sheet.
            if (user?.type == 0) {
                showDialogRegistration()
            } else {
                showDialogPro()
            }
        }

        // Any non-null emission reloads the store with the new token behind the shimmer; the field
        // is refreshed from storage, not taken from newUser.
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { newUser ->
            if (newUser != null) {
                user = userManager.loadUser(requireContext())
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE
                retrofitQuizPatente.getStore(newUser.authToken!!)
            }
        }


        // A launch from outside opens the same sheet as the subscribe button; if the store isn't
        // loaded yet, showDialogPro defers it through isProDialogPending.
        if (isFromOutsideIntent) {
            if (user?.type == 0) {
                showDialogRegistration()
            } else {
                showDialogPro()
            }
        }
    }

    /**
     * Binds a ShopResponse to the screen. The action list gets its adapter at once, but the
     * purchase list is attached only inside the fetchProductDetails callback, so shopRV stays
     * empty until product details return. Purchase items without a Play Store id are skipped when
     * building the id list.
     */
    private fun setView(shopResponse: ShopResponse) {
        binding.actionTitle.text = shopResponse.blocks.actions.header
        binding.actionTitleShimmer.text = shopResponse.blocks.actions.header
        binding.actionRV.layoutManager = LinearLayoutManager(requireContext())

        this.shopResponse = shopResponse

        if (user?.pro == true) {
            binding.proLayout.visibility = View.GONE
        }

        val productIds = mutableListOf<String>()
        for (productId in shopResponse.blocks.purchase.items) {
            productId.productIds?.playStore?.let { productIds.add(it) }
        }

        val actionAdapter = StoreAdapter(shopResponse.blocks.actions.items, requireContext())

        actionAdapter.setOnItemClickListener(this)
        actionAdapter.setOnTimerFinishListener(this)
        binding.actionRV.adapter = actionAdapter

        addBulletListToTextView(binding.bulletList, shopResponse.blocks.subscriptions.captions)
        binding.shopTitle.text = shopResponse.blocks.purchase.header

        val storeAdapter = StoreAdapter(shopResponse.blocks.purchase.items, requireContext())
        storeAdapter.fetchProductDetails(productIds) {
            storeAdapter.setOnItemClickListener(this)
            storeAdapter.setOnDismissListener(this)
            binding.shopRV.adapter = storeAdapter
            binding.shopRV.layoutManager = LinearLayoutManager(requireContext())
        }

        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.actionTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold);
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold);
            binding.bulletList.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold);
            binding.proNow.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold);
            binding.shopTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold);
        }

        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE
    }

    /**
     * Joins the items with newlines and gives each line its own BulletSpan. Example: ["ab","cde"]
     * gives "ab\ncde" with spans [0,2) and [3,6); startIndex grows by length + 1 to step over each
     * newline. An empty list gives empty text and no spans.
     */
    private fun addBulletListToTextView(textView: TextView, items: List<String>, bulletGapWidth: Int = 15) {
        val spannableString = SpannableString(items.joinToString("\n"))
        var startIndex = 0

        for (item in items) {
            spannableString.setSpan(
                BulletSpan(bulletGapWidth),
                startIndex,
                startIndex + item.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex += item.length + 1
        }

        textView.text = spannableString
    }

    /**
     * Reads shopResponse; a call made before setView has run is held until the store arrives.
     * The visibility flag blocks a second sheet and is cleared only in the dismiss listener.
     */
    fun showDialogPro() {
        if (!::shopResponse.isInitialized) {
            isProDialogPending = true
            return
        }
        if (isProBottomSheetVisible) {
            return
        }

        // Set before show so that a fast second call returns early instead of stacking two sheets.
        isProBottomSheetVisible = true

        val bottomSheet = BottomSheetPro.newInstance(shopResponse.blocks.subscriptions)

        bottomSheet.setBottomSheetDismissListener(object : BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isTrial: Boolean) {
                // The sheet is dismissed here, and the subscribe button is re-enabled. On a trial,
                // the school tab is selected and SchoolAdsFragment is opened, but only while
                // attached and before state is saved, so no transaction is committed after
                // onSaveInstanceState.
                bottomSheet.dismiss()
                isProBottomSheetVisible = false
                binding.btnSub.isEnabled = true
                if (isTrial && isAdded && !isStateSaved && context != null) {
                    requireActivity().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_school
                    Helper.startFragment(requireContext() as AppCompatActivity, SchoolAdsFragment(), R.id.fragmentContainerView, null,
                        R.anim.fade_in, R.anim.fade_out, true)
                }
            }
        })

        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Shows the registration sheet once at a time; it sets isUrl to false so that no pending URL
     * is opened by a later redemption.
     */
    private fun showDialogRegistration() {
        if (isRegistrationBottomSheetVisible) {
            return
        }
        isRegistrationBottomSheetVisible = true
        isUrl = false
        val bottomSheet: BottomSheetRegistration = BottomSheetRegistration.newInstance("shop", false, false)

        bottomSheet.setBottomSheetDismissListener(object :
            BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                // The user may have registered in the sheet, so the user is re-read from storage
                // and the store is fetched again with its token behind the shimmer.
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE
                user = userManager.loadUser(requireContext())
                retrofitQuizPatente.getStore(user?.authToken!!)
                bottomSheet.dismiss()
                isRegistrationBottomSheetVisible = false
            }
        })
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * The first two AdManager callbacks both redeem "video-reward-ad-view", and the third shows
     * the autopromo sheet instead. Each callback clears isAdFlowInProgress, so a new ad can be
     * requested afterwards.
     */
    private fun createAd() {
        if (isAdFlowInProgress) {
            return
        }
        isAdFlowInProgress = true
        isUrl = false

        AdManager().loadRewardedAd(requireActivity(), {
            isAdFlowInProgress = false
            retrofitQuizPatente.redeemReward(user!!.authToken!!, "video-reward-ad-view")
        }, {
            isAdFlowInProgress = false
            retrofitQuizPatente.redeemReward(user!!.authToken!!, "video-reward-ad-view")
        }, {
            isAdFlowInProgress = false
            showAutopromoFallback()
        })
    }

    /**
     * Closing this sheet redeems the same reward as a watched ad. Clicking its fallback sets
     * isRewardedAdShown, so any redemption that follows skips the coin sheet, and then opens
     * registration or subscription by user type.
     */
    private fun showAutopromoFallback() {
        isUrl = false
        val bottomSheetAd = BottomSheetAd.newInstance()

        bottomSheetAd.setBottomSheetDismissListener(object :
            BottomSheetAd.BottomSheetDismissListener {
            override fun onBottomSheetDismissed() {
                retrofitQuizPatente.redeemReward(user!!.authToken!!, "video-reward-ad-view")
            }
        })

        bottomSheetAd.setBottomSheetAdFallbackListener(object :
            BottomSheetAd.BottomSheetAdFallbackListener {
            override fun onBottomSheetAdFallbackClicked() {
                isRewardedAdShown = true
                if (user?.type == 0) {
                    showDialogRegistration()
                } else {
                    showDialogPro()
                }
            }
        })

        bottomSheetAd.show(childFragmentManager, bottomSheetAd.tag)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the requestPermissions call in onItemClickListener; other codes are
        // ignored.
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation()
                } else {
                    // Here, after a denial, false from shouldShowRequestPermissionRationale
                    // usually means the user chose not to be asked again, so only the app settings
                    // screen can grant the permission.
                    val showRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)

                    if (!showRationale) {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.location_permission_title)
                            .setMessage(R.string.location_permission_message)
                            .setPositiveButton(R.string.settings_button_label) { _, _ ->
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                            .setNegativeButton(R.string.cancel_button_label, null)
                            .show()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.location_permission_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Both denial branches reload the store, so the screen is refreshed even
                    // without a reward.
                    retrofitQuizPatente.getStore(user?.authToken!!)
                }
            }
        }
    }

    /**
     * Returns silently when neither fine nor coarse location is granted. A null last location does
     * nothing, so no reward is redeemed and no reload happens; otherwise the "geolocation" reward
     * is redeemed.
     */
    private fun getLocation() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            location?.let {
                isUrl = false
                isGeolocation = true
                retrofitQuizPatente.redeemReward(user!!.authToken!!, "geolocation")
            }
        }
    }

    /**
     * Only opens the system share chooser with the text and link on two lines; no reward is
     * redeemed on this path.
     */
    private fun shareTextAndLink(context: Context, text: String, link: String) {
        isUrl = false
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "$text\n$link")
        }
        context.startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    /**
     * The URL is not opened here. onRedeemReward opens it after a successful redemption, so if the
     * request fails, onError runs and the page stays closed.
     */
    private fun openUrl(url: String, rewardName: String) {
        isUrl = true
        this.url = url
        retrofitQuizPatente.redeemReward(user!!.authToken!!, rewardName)
    }

    override fun onGetStore(shopResponse: ShopResponse) {
        if (isAdded && activity != null && context != null) {
            // setView assigns shopResponse, so the deferred pro sheet can be shown right after it.
            setView(shopResponse)
            if (isProDialogPending) {
                isProDialogPending = false
                showDialogPro()
            }
        }
    }

    /**
     * Stores the new coin total, updates the HomeActivity header and saves the user off the main
     * thread. A geolocation reward then opens the school screen. Otherwise a pending follow URL is
     * opened, and the coin sheet with the added amount is shown unless the autopromo fallback was
     * clicked.
     */
    override fun onRedeemReward(rewardResponse: RewardResponse) {
        if (isAdded && activity != null && context != null) {
            user!!.currentCoinsAmount = rewardResponse.rewardEarned.newTotalCoinAmount
            (activity as? HomeActivity)?.updateAvailableLitersAndCoins(user?.vehicle?.availableLiters!!, user!!.currentCoinsAmount!!)
            lifecycleScope.launch(Dispatchers.IO) {
                userManager.saveUser(requireContext(), user!!)
            }

            if (isGeolocation) {
                if (isAdded && !isStateSaved && context != null) {
                    bottomNavigationView.selectedItemId = R.id.navigation_school
                    Helper.startFragment(requireContext() as AppCompatActivity, SchoolAdsFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
                }
            } else {
                if (isUrl) {
                    var intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }

                if (!isRewardedAdShown) {
                    val bottomSheet = BottomSheetCoinsReward.Companion.newInstance(rewardResponse.rewardEarned.addedCoinsAmount)
                    bottomSheet.show(childFragmentManager, bottomSheet.tag)
                }
            }
        }

        // These two resets sit outside the isAdded guard, so the flags are cleared even when the
        // fragment has been detached.
        isRewardedAdShown = false
        isGeolocation = false
    }

    /**
     * Saves and replaces the user only when the coin count differs. Example: stored 40, server 55,
     * so the server user is saved; with equal counts, the stored object is kept even if other
     * fields differ.
     */
    override fun onGetUser(user: User) {
        if (isAdded && activity != null && context != null) {
            if (this.user?.currentCoinsAmount != user.currentCoinsAmount) {
                userManager.saveUser(requireContext(), user)
                this.user = user
            }
        }
    }

    /**
     * ApiException is shown through the message view; other errors show a short toast.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded) {
            customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
        } else if (isAdded && context != null) {
            Toast.makeText(requireContext(), R.string.unknownError, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Routes an action item's perform string; null or unknown values do nothing. The follow and
     * share actions apply !! to url (and share also to text), so an item without them throws.
     */
    override fun onItemClickListener(perform: String?, text: String?, url: String?) {
        when (perform) {
            "geolocation" -> {
                analyticsManager.logEvent("shop__find_school")
                // Request code 1 is handled in onRequestPermissionsResult, which reads the
                // location when the permission is granted.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
            "signup" -> {
                analyticsManager.logEvent("shop__signup")
                showDialogRegistration()
            }
            "show-adv" -> {
                // With no user or coin count, 0 is logged.
                val startingCoins = user?.currentCoinsAmount ?: 0
                analyticsManager.logEvent("shop__view_ad", mapOf("starting_coins" to startingCoins))
                createAd()
            }
            "follow-facebook" -> {
                analyticsManager.logEvent("shop__follow_facebook")
                openUrl(url!!, "follow-facebook")
            }
            "follow-instagram" -> {
                analyticsManager.logEvent("shop__follow_instagram")
                openUrl(url!!, "follow-instagram")
            }
            "share" -> {
                analyticsManager.logEvent("shop__invite_friends")
                shareTextAndLink(requireContext(), text!!, url!!)
            }
        }
    }

    /**
     * Called by the action adapter when an item's timer ends; reloads the store behind the
     * shimmer.
     */
    override fun onTimerFinishListener() {
        binding.layoutShimmer.visibility = View.VISIBLE
        binding.layoutLoaded.visibility = View.GONE
        retrofitQuizPatente.getStore(user?.authToken!!)
    }

    /**
     * Registered only on the purchase adapter; a dismiss there opens the registration sheet.
     */
    override fun onOnDismissListener() {
        showDialogRegistration()
    }
}
