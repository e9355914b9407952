/*
 * Displays a leaderboard for the user's school, with the user's own rank and km above it. On view
 * creation the stored user is loaded, the switch and connect button are wired up, and a request is
 * sent. Results arrive asynchronously through onGetAlltimeLeaderboard or onError, which swap the
 * shimmer placeholder for the loaded layout. A user with no school id gets a connect prompt
 * instead, which leads to school search. The switch decides whether the request also carries the
 * user's vehicle id, and each new user from UserManager sends the request again.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.RankingAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentRankingSchoolBinding
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.models.quiz.LeaderboardResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView

class RankingSchoolFragment : Fragment(), RetrofitQuizPatente.OnGetAlltimeLeaderboard {

    private lateinit var binding: FragmentRankingSchoolBinding
    private lateinit var analyticsManager: AnalyticsManager
    private lateinit var userManager: UserManager
    private lateinit var bottomNavigationView: BottomNavigationView

    private var user: User? = null
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView
    private var isChecked = false
    /**
     * limit and offset are passed unchanged to every leaderboard request, and no code here changes
     * them.
     */
    private var limit = 50
    private var offset = 0

    private lateinit var adapter: RankingAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentRankingSchoolBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupViews must run first because it sets user, retrofitQuizPatente and the listener that
     * updateLeaderboard relies on. If the LiveData already holds a user, the observer also fires
     * once the view starts, so two requests can go out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeUserData()
        loadInitialData()
    }

    private fun setupViews(){
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        retrofitQuizPatente = RetrofitQuizPatente()
        // Registers this fragment as the receiver, so responses come back through
        // onGetAlltimeLeaderboard and onError below.
        retrofitQuizPatente.setOnGetAlltimeLeaderboardListener(this)
        customMessage = CustomMessageView(requireActivity())
        analyticsManager = AnalyticsManager.getInstance()

        analyticsManager.logEvent("quiz__chart_select_school")

        // The lambda's isChecked parameter shadows the field, which is why the field is written
        // through this.
        binding.materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            updateLeaderboard(isChecked)

            this.isChecked = isChecked
        }

        binding.btnConnect.setOnClickListener{
           // Skips navigation when the fragment is detached or its state is already saved, when a
           // fragment transaction cannot be committed normally.
           if (isAdded && !isStateSaved && context != null) {
                // Moves the bottom bar to the school tab before the search screen is opened in the
                // shared container.
                bottomNavigationView.selectedItemId = R.id.navigation_school
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SearchSchoolControllerFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        handleDyslexiaPreference()
    }

    private fun observeUserData() {
        // Null emissions are ignored, so the last non-null user is kept and no request is sent for
        // them.
        UserManager.getInstance().userLiveData.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                this.user = user
                updateLeaderboard(binding.materialSwitch.isChecked)
            }
        }
    }

    private fun loadInitialData() {
        updateLeaderboard(binding.materialSwitch.isChecked)
    }

    /**
     * The shimmer is shown before anything else, so with a null user nothing is sent and the
     * shimmer stays visible.
     */
    private fun updateLeaderboard(isGlobal: Boolean) {
        binding.layoutShimmer.visibility = View.VISIBLE
        binding.layoutLoaded.visibility = View.GONE

        user?.let {
            // A schoolId of null or 0 counts as having no school, e.g. schoolId 0 shows the
            // connect layout and returns from updateLeaderboard without a request.
            if (it.schoolId == null || it.schoolId == 0) {
                binding.layoutLoaded.visibility = View.GONE
                binding.layoutShimmer.visibility = View.GONE
                binding.connectLayout.visibility = View.VISIBLE
                return
            }
            binding.connectLayout.visibility = View.GONE
            // Both branches send the schoolId. Checked passes the vehicle id, which may itself be
            // null, and unchecked always passes null. authToken!! throws if the user has no token.
            if (isGlobal) {
                retrofitQuizPatente.getAlltimeLeaderboard(it.authToken!!, offset, limit, it.vehicle?.id, it.schoolId)
            } else {
                retrofitQuizPatente.getAlltimeLeaderboard(it.authToken!!, offset, limit, null, it.schoolId)
            }
        }
    }

    private fun handleDyslexiaPreference() {
        // The font choice is read once per view creation, so a change takes effect only when the
        // view is created again.
        val sharedPrefs = requireActivity().getSharedPreferences("sharedPrefsFont", Context.MODE_PRIVATE)
        val isDyslexiaFontEnabled = sharedPrefs.getBoolean("isFontDyslexia", false)

        if (isDyslexiaFontEnabled) {
            val simplifiedFont = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.apply {
                textShimmer.typeface = simplifiedFont
                userRank.typeface = simplifiedFont
                userKm.typeface = simplifiedFont
                rankTitle.typeface = simplifiedFont
                sameVehicleTitle.typeface = simplifiedFont
                btn.typeface = simplifiedFont
                titleRankingSchool.typeface = simplifiedFont
            }
        }
    }

    /**
     * Fills the header row from the response rank. A position of -1 or null shows the beFirst
     * text, while position 3 shows "3°". A km of -1 or null shows zeroKm, while km 12 shows "12
     * km".
     */
    private fun setUserInfo(leaderboardResponse: LeaderboardResponse){
        Glide.with(requireContext())
            .load(user?.vehicle?.image)
            .apply(RequestOptions().transform(RoundedCorners(dpToPx(8))))
            .into(binding.userVehicle)
        if(user?.type == 1){
            if(leaderboardResponse.rank.position == -1 || leaderboardResponse.rank.position == null){
                binding.userRank.text = getString(R.string.beFirst)
            }else{
                binding.userRank.text = "${leaderboardResponse.rank.position}°"
            }
            if(leaderboardResponse.rank.km == -1 || leaderboardResponse.rank.km == null){
                binding.userKm.text = getString(R.string.zeroKm)
            }else{
                binding.userKm.text = "${leaderboardResponse.rank.km} km"
            }
        }else{
            binding.userRank.text = getString(R.string.entryRank)
            binding.userKm.text = getString(R.string.registerCompete)
        }

        // An empty scores list shows the noRank view instead of the list, and no adapter is built.
        if(leaderboardResponse.scores.isEmpty()){
            binding.noRank.visibility = View.VISIBLE
            binding.rankRV.visibility= View.GONE
        }else{
            binding.noRank.visibility = View.GONE
            binding.rankRV.visibility = View.VISIBLE
            setAdapter(leaderboardResponse)
        }
    }

    private fun setAdapter(leaderboardResponse: LeaderboardResponse){
        // Every response builds a new adapter and layout manager, replacing whatever list was
        // shown before.
        adapter = RankingAdapter(leaderboardResponse.scores, requireContext())
        binding.rankRV.layoutManager = LinearLayoutManager(requireContext())
        binding.rankRV.adapter = adapter
    }

    private fun dpToPx(dp: Int): Int {
        // The conversion truncates toward zero, e.g. 3 dp at density 1.5 gives 4.5, which becomes
        // 4 px.
        return (dp * requireContext().resources.displayMetrics.density).toInt()
    }

    override fun onGetAlltimeLeaderboard(leaderboardResponse: LeaderboardResponse) {
        // The response can arrive after the fragment has left its activity, and this check skips
        // all view changes then.
        if(isAdded && activity != null && context != null) {
            user?.let{
                // Only type 1 users get their rank and the list. Other users see registration
                // prompts with the list hidden, but the loaded layout is still shown.
                if (it.type == 1) {
                    setUserInfo(leaderboardResponse)
                    binding.rankingLayout.visibility = View.VISIBLE
                    binding.layoutShimmer.visibility = View.GONE
                    binding.layoutLoaded.visibility = View.VISIBLE
                } else {
                    binding.userRank.text = getString(R.string.entryRank)
                    binding.userKm.text = getString(R.string.registerCompete)
                    binding.rankRV.visibility = View.GONE
                    binding.layoutShimmer.visibility = View.GONE
                    binding.layoutLoaded.visibility = View.VISIBLE
                }
            } ?: run {
                binding.userRank.text = getString(R.string.entryRank)
                binding.userKm.text = getString(R.string.registerCompete)
                binding.rankRV.visibility = View.GONE
            }
        }

    }

    override fun onError(error: Throwable) {
        // Every error shows the empty list in place of the shimmer; only ApiException is also
        // shown to the user.
        if (!isAdded || context == null) return
        binding.noRank.visibility = View.VISIBLE
        binding.rankRV.visibility = View.GONE
        binding.layoutShimmer.visibility = View.GONE
        binding.layoutLoaded.visibility = View.VISIBLE
        when(error){
            is ApiException -> {
                customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
        }
    }
}
