/*
 * Shows the all-time leaderboard. When the view is created it loads the stored user and requests
 * the first page from RetrofitQuizPatente, and this fragment receives the reply through the
 * OnGetAlltimeLeaderboard callbacks. Every request first shows the shimmer layout and hides the
 * loaded one, and onGetAlltimeLeaderboard or onError switches them back. A switch chooses between
 * the global board and one filtered by the user's vehicle id. That choice is kept in isChecked, so
 * reloads after a user change or a finished registration use the same filter. Users who do not
 * pass the type check see a prompt that opens the registration sheet instead of their rank.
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
import com.calrolin.quizpatente.databinding.FragmentRankingAlltimeBinding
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

class RankingAlltimeFragment : Fragment(), RetrofitQuizPatente.OnGetAlltimeLeaderboard {

  /**
   * No code here changes offset or limit, so every request asks for the same page: rows starting
   * at 0, 50 at most.
   */
  private var offset:  Int = 0
  private var limit: Int = 50

  private lateinit var binding: FragmentRankingAlltimeBinding
  private lateinit var customMessage: CustomMessageView
  private lateinit var retrofitQuizPatente: RetrofitQuizPatente
  private lateinit var userManager: UserManager
  private lateinit var homeManager: HomeManager
  private var user: User? = null
  private var home: Home? = null
  /**
   * Mirrors the switch so the LiveData observer and the registration dismiss listener can rebuild
   * the same filtered or unfiltered request.
   */
  private var isChecked = false
  private lateinit var analyticsManager: AnalyticsManager
  private var isFirstLoad = true

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentRankingAlltimeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    customMessage = CustomMessageView(requireActivity())
    userManager = UserManager.getInstance()
    user = userManager.loadUser(requireContext())
    homeManager = HomeManager.getInstance()
    home = homeManager.loadHome(requireContext())

    retrofitQuizPatente = RetrofitQuizPatente()
    retrofitQuizPatente.setOnGetAlltimeLeaderboardListener(this)
    // Precondition: a stored user with a non-null auth token must exist here. This first request
    // is always unfiltered, whatever state the switch is in.
    retrofitQuizPatente.getAlltimeLeaderboard(user!!.authToken!!, offset, limit, null, null)

    analyticsManager = AnalyticsManager.getInstance()
    analyticsManager.logEvent("quiz__chart_select_global")

    // The switch only changes the fourth argument: the vehicle id when checked, null otherwise. If
    // the user has no vehicle, a checked switch also sends null.
    binding.materialSwitch.setOnCheckedChangeListener { _, isChecked ->
      binding.layoutShimmer.visibility = View.VISIBLE
      binding.layoutLoaded.visibility = View.GONE
      this.isChecked = isChecked
      if (isChecked) {
        retrofitQuizPatente.getAlltimeLeaderboard(
          user!!.authToken!!,
          offset, limit,
          user!!.vehicle?.id,
          null
        )
      } else {
        retrofitQuizPatente.getAlltimeLeaderboard(
          user!!.authToken!!,
          offset,
          limit,
          null,
          null
        )
      }
    }

    if (userManager.isDyslexiaFontEnabled(requireContext())) {
      binding.textShimmer.typeface =
        ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
      binding.userRank.typeface =
        ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
      binding.userKm.typeface =
        ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
      binding.rankTitle.typeface =
        ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
      binding.sameVehicleTitle.typeface =
        ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
    }

    // If userLiveData already holds a user, LiveData delivers it once the view lifecycle is
    // active. In that case this block issues another request right after the one above.
    UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { user ->
      if (user != null) {
        // The field is refreshed from storage, but the request below uses the token and vehicle of
        // the emitted user.
        this.user = userManager.loadUser(requireContext())
        isFirstLoad = true
        binding.layoutShimmer.visibility = View.VISIBLE
        binding.layoutLoaded.visibility = View.GONE
        if (isChecked) {
          retrofitQuizPatente.getAlltimeLeaderboard(
            user.authToken!!,
            offset, limit,
            user.vehicle?.id,
            null
          )
        } else {
          retrofitQuizPatente.getAlltimeLeaderboard(
            user.authToken!!,
            offset,
            limit,
            null,
            null
          )
        }
      }
    }
  }

  /**
   * The sheet is created with the arguments "stats", false and the given flag. Its dismiss
   * callback refetches the board in place and then dismisses the sheet.
   */
  private fun showDialogRegistration(isHomeFragment: Boolean) {
    val bottomSheet = BottomSheetRegistration.newInstance("stats", false, isHomeFragment)
    bottomSheet.setBottomSheetDismissListener(object :
      BottomSheetRegistration.BottomSheetDismissListener {
      override fun onBottomSheetDismissed(isHome: Boolean) {
        // The user is reread from storage before the request is built, so the token and vehicle
        // come from what is saved after the sheet closes.
        user = userManager.loadUser(requireActivity())
        binding.rankRV.visibility = View.VISIBLE
        // rankingLayout stays hidden until a successful response makes it visible again in
        // onGetAlltimeLeaderboard.
        binding.rankingLayout.visibility = View.GONE
        binding.layoutShimmer.visibility = View.VISIBLE
        binding.layoutLoaded.visibility = View.GONE

        // After registration the board is requested with the filter the switch currently shows.
        retrofitQuizPatente.getAlltimeLeaderboard(
          user!!.authToken!!,
          offset,
          limit,
          if (isChecked) user!!.vehicle?.id else null,
          null
        )
        bottomSheet.dismiss()
      }
    })
    bottomSheet.show(childFragmentManager, bottomSheet.tag)
  }

  private fun setUserInfo(leaderboardResponse: LeaderboardResponse) {
    Glide.with(requireContext())
      .load(user?.vehicle?.image)
      .apply(RequestOptions().transform(RoundedCorners(dpToPx(8))))
      .into(binding.userVehicle)

    // Only a user whose type equals 1 gets position and km shown and loses the click listener. Any
    // other type, or a null user, gets the prompt texts and a click that opens registration.
    if (user?.type == 1) {
      binding.positionLayout.setOnClickListener(null)
      // Both null and -1 count as having no position. For example, a position of 12 shows "12°".
      if (leaderboardResponse.rank.position != null && leaderboardResponse.rank.position != -1) {
        binding.userRank.text = "${leaderboardResponse.rank.position}°"
      } else {
        binding.userRank.text = getString(R.string.beFirst)
      }
      // Null or -1 falls back to the zero-km text. For example, a km of 340 shows "340 km".
      if (leaderboardResponse.rank.km != null && leaderboardResponse.rank.km != -1) {
        binding.userKm.text = "${leaderboardResponse.rank.km} km"
      } else {
        binding.userKm.text = getString(R.string.zeroKm)
      }
    } else {
      binding.userRank.text = getString(R.string.entryRank)
      binding.userKm.text = getString(R.string.registerCompete)
      binding.positionLayout.setOnClickListener {
        showDialogRegistration(false)
      }
    }

    // An empty scores list shows the noRank view instead of the list. No adapter is set, so any
    // previously shown list stays attached but hidden.
    if (leaderboardResponse.scores.isEmpty()) {
      binding.noRank.visibility = View.VISIBLE
      binding.rankRV.visibility = View.GONE
    } else {
      binding.noRank.visibility = View.GONE
      binding.rankRV.visibility = View.VISIBLE
      setAdapter(leaderboardResponse.scores)
    }
  }

  private fun dpToPx(dp: Int):  Int {
      // The result is truncated. For example, 8 dp at a density of 2.75 gives 22.0, which becomes
      // 22 px.
      val density = requireContext().resources.displayMetrics.density
      return (dp * density).toInt()
  }

  private fun setAdapter(leaderboard: ArrayList<Score>) {
    // Each response installs a fresh layout manager and adapter, which replaces the whole previous
    // list instead of appending to it.
    binding.rankRV.layoutManager = LinearLayoutManager(requireContext())
    val adapter = RankingAdapter(leaderboard, requireContext())
    binding.rankRV.adapter = adapter
  }

  override fun onGetAlltimeLeaderboard(leaderboardResponse: LeaderboardResponse) {
    // The reply can arrive after the fragment has left its activity. Touching binding or calling
    // requireContext then would fail, so the update is skipped.
    if (isAdded && activity != null && context != null) {
      setUserInfo(leaderboardResponse = leaderboardResponse)
      binding.rankingLayout.visibility = View.VISIBLE
      binding.layoutShimmer.visibility = View.GONE
      binding.layoutLoaded.visibility = View.VISIBLE
    }
  }

  override fun onError(error: Throwable) {
    if (!isAdded || context == null) return
    // Any error ends loading and shows the empty view. Only ApiException also shows a message.
    binding.layoutShimmer.visibility = View.GONE
    binding.layoutLoaded.visibility = View.VISIBLE
    binding.noRank.visibility = View.VISIBLE
    binding.rankRV.visibility = View.GONE
    if (error is ApiException) {
      customMessage.showMessage(
        getString(R.string.unknownError),
        error.errorCode,
        "Error"
      )
    }
  }
}
