/*
 * Shows today's leaderboard. On view creation it loads the stored user, registers itself as the
 * listener of a RetrofitQuizPatente instance and requests the first page of scores. Every reload
 * (switch toggle, user LiveData update, registration sheet dismissal) first shows the shimmer and
 * hides the loaded layout, then requests again with the same offset and limit. Each reload passes
 * the user's vehicle id only while the switch is on. Results come back through
 * onGetTodayLeaderboard or onError, which hide the shimmer again and fill the user's own row and
 * the list. The user field is shared state, re-read from UserManager before reloads triggered by
 * the LiveData observer or the registration sheet.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.RankingAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentRankingTodayBinding
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.quiz.LeaderboardResponse
import com.calrolin.quizpatente.models.quiz.Score
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.HomeManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Passed to setOnGetTodayLeaderboardListener as the delegate, so leaderboard results and failures
 * arrive in the two overrides at the bottom of the class.
 */
class RankingTodayFragment : Fragment(), RetrofitQuizPatente.OnGetTodayLeaderboard {

    // Binding
    private lateinit var binding: FragmentRankingTodayBinding

    // Custom messages
    private lateinit var customMessage: CustomMessageView

    // User manager
    private lateinit var userManager: UserManager
    private var user: User? = null

    // Analytics
    private lateinit var analyticsManager: AnalyticsManager

    // Retrofit
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    // Home manager
    private lateinit var homeManager: HomeManager
    private var home: Home? = null

    // Filter params
    private var isChecked = false
    /**
     * Nothing in this class changes offset or limit, so every request asks for the window starting
     * at 0 with 50 entries.
     */
    private var offset = 0
    private var limit = 50

    // Bottom navigation view
    private var bottomNavigationView: BottomNavigationView? = null

    private var isFirstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentRankingTodayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is set before the first request so the response has a receiver. Each
        // request reads authToken with !!, so a stored user with a token is required, or the call
        // throws before any request is made.
        super.onViewCreated(view, savedInstanceState)
        // Custom messages
        customMessage = CustomMessageView(requireActivity())
        // Get singleton instance of user manager
        userManager = UserManager.getInstance()
        // Load user data
        user = userManager.loadUser(requireContext())
        // Get singleton instance of home manager
        homeManager = HomeManager.getInstance()
        // Load home data
        home = homeManager.loadHome(requireContext())
        // Find bottom navigation view
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        // Init retrofit interface
        retrofitQuizPatente = RetrofitQuizPatente()
        // Set retrofit listener as a delegate
        retrofitQuizPatente.setOnGetTodayLeaderboardListener(this)
        // Get today ranking of user
        retrofitQuizPatente.getTodayLeaderboard(user?.authToken!!, offset, limit, null)
        // Get instance of analytics manager
        analyticsManager = AnalyticsManager.getInstance()
        // Send analytics event
        analyticsManager.logEvent("quiz__chart_select_today")
        // Set on change listener
        binding.materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.layoutShimmer.visibility = View.VISIBLE
            binding.layoutLoaded.visibility = View.GONE
            // Stored here because the lambda's parameter shadows the field.
            this.isChecked = isChecked
            if (isChecked) {
                // If the user has no vehicle, the id is null and this request matches the
                // unfiltered one below.
                retrofitQuizPatente.getTodayLeaderboard(user?.authToken!!, offset, limit, user?.vehicle?.id)
            } else
                retrofitQuizPatente.getTodayLeaderboard(user?.authToken!!, offset, limit, null)
        }
        // Set font family
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            // With the dyslexia option on, the same bold font is applied to the shimmer text, the
            // user's rank and km, and both titles.
            binding.textShimmer.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userRank.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.userKm.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.sameVehicleTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
        // Add an observer on the LiveData
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { updatedUser ->
            // Handle user data updates
            if (updatedUser != null) {
                // Update current user
                user = userManager.loadUser(requireContext())
                isFirstLoad = true
                // Set shimmer visibility
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE
                // Request user leaderboard
                if (isChecked) {
                    // Uses the token from the emitted user rather than the field reloaded just
                    // above.
                    retrofitQuizPatente.getTodayLeaderboard(updatedUser.authToken!!, offset, limit, updatedUser.vehicle?.id)
                } else
                    retrofitQuizPatente.getTodayLeaderboard(updatedUser.authToken!!, offset, limit, null)
            }
        }
    }

    /**
     * Opens the registration sheet. When it is dismissed, the user is re-read and the ranking is
     * requested again with the current filter.
     */
    private fun showDialogRegistration(isHomeFragment: Boolean) {
        val bottomSheet = BottomSheetRegistration.newInstance("stats", false, isHomeFragment)
        bottomSheet.setBottomSheetDismissListener(object : BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                // Update current user
                user = userManager.loadUser(requireActivity())
                isFirstLoad = true
                // Display user entry
                binding.rankRV.visibility = View.VISIBLE
                binding.rankingLayout.visibility = View.GONE
                binding.layoutShimmer.visibility = View.VISIBLE
                binding.layoutLoaded.visibility = View.GONE
                // Reload ranking
                retrofitQuizPatente.getTodayLeaderboard(user?.authToken!!, offset, limit, if (isChecked) user?.vehicle?.id else null)
                bottomSheet.dismiss()
            }
        })
        // Shown through childFragmentManager, so the sheet belongs to this fragment.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    /**
     * Renders the current user's row from the response, then either the list or the empty view.
     * User type 1 gets its real rank and km; any other type gets registration prompts.
     */
    private fun setUserInfo(leaderboardResponse: LeaderboardResponse) {
        Glide.with(requireContext())
            .load(user?.vehicle?.image)
            .apply(RequestOptions().transform(RoundedCorners(dpToPx(8))))
            .into(binding.userVehicle)

        if (user?.type == 1) {
            // Clears a listener left by an earlier render for a user who was not yet type 1.
            binding.positionLayout.setOnClickListener(null)
            // By operator precedence this reads (position != null && position == -1) || position
            // == null, so -1 and null both show beFirst. For example, null gives beFirst and 3
            // gives "3°".
            if (leaderboardResponse.rank.position != null && leaderboardResponse.rank.position == -1 || leaderboardResponse.rank.position == null) {
                binding.userRank.text = getString(R.string.beFirst)
            } else {
                binding.userRank.text = "${leaderboardResponse.rank.position}°"
            }
            // Same rule for km: -1 or null shows zeroKm, and 12 shows "12 km".
            if (leaderboardResponse.rank.km != null && leaderboardResponse.rank.km == -1 || leaderboardResponse.rank.km == null) {
                binding.userKm.text =  getString(R.string.zeroKm)
            } else {
                binding.userKm.text = "${leaderboardResponse.rank.km} km"
            }
        } else {
            binding.userRank.text = getString(R.string.entryRank)
            binding.userKm.text = getString(R.string.registerCompete)
            // Tapping the row opens registration with isHomeFragment false.
            binding.positionLayout.setOnClickListener {
                showDialogRegistration(false)
            }
        }
        // An empty scores list shows the noRank view instead of the RecyclerView.
        if (leaderboardResponse.scores.isEmpty()) {
            binding.noRank.visibility = View.VISIBLE
            binding.rankRV.visibility = View.GONE
        } else {
            binding.noRank.visibility = View.GONE
            binding.rankRV.visibility = View.VISIBLE
            setAdapter(leaderboardResponse.scores)
        }
    }

    /**
     * Multiplies by screen density and truncates toward zero. For example, 8 dp at density 2.75
     * gives 22.0, so 22 px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale: Float = requireContext().resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    private fun setAdapter(leaderboard: ArrayList<Score>) {
        // A new layout manager and adapter are created on each response, so the list is replaced,
        // not appended.
        binding.rankRV.layoutManager = LinearLayoutManager(requireContext())
        val adapter = RankingAdapter(leaderboard, requireContext())
        binding.rankRV.adapter = adapter
    }

    override fun onGetTodayLeaderboard(leaderboardResponse: LeaderboardResponse) {
        // The response can arrive after the fragment has left its activity. The guard then skips
        // all UI work, and the shimmer stays as it was.
        if (isAdded && activity != null && context != null) {
            setUserInfo(leaderboardResponse)
            binding.rankingLayout.visibility = View.VISIBLE
            binding.layoutShimmer.visibility = View.GONE
            binding.layoutLoaded.visibility = View.VISIBLE
        }
    }

    /**
     * Every error shows the empty-list view in place of the shimmer; only ApiException also gets
     * a visible message.
     */
    override fun onError(error: Throwable) {
        // Same detachment guard as the success callback. rankingLayout visibility is not touched
        // here.
        if (!isAdded || activity == null || context == null) return
        binding.noRank.visibility = View.VISIBLE
        binding.rankRV.visibility = View.GONE
        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE
        if (error is ApiException) {
            customMessage.showMessage(
                getString(R.string.unknownError),
                error.errorCode,
                "Error"
            )
        }
    }
}
