/*
 * Shows a ranking screen with three tabs (today, all-time, school) that swap a child fragment into
 * the rankingTypeController container. onViewCreated finds the tab buttons and labels, creates one
 * child fragment per tab and wires each button to selectRankingType. selectRankingType restyles
 * the three buttons, then uses the first button to decide which child fragment to show. Every
 * fragment transaction runs in a coroutine on the view lifecycle and is skipped once the fragment
 * is detached or its state is saved.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentRankingBinding
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import kotlinx.coroutines.launch

class RankingControllerFragment : Fragment() {
    private lateinit var binding: FragmentRankingBinding
    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Recreated in each onViewCreated, so the tab click listeners always replace the container
     * with instances tied to the current view.
     */
    private lateinit var rankingTodayFragment: RankingTodayFragment
    private lateinit var rankingAlltimeFragment: RankingAlltimeFragment
    private lateinit var rankingSchoolFragment: RankingSchoolFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        binding = FragmentRankingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnToday = view.findViewById<RelativeLayout>(R.id.btnToday)
        val todayText = view.findViewById<TextView>(R.id.todayText)

        val btnAlltime = view.findViewById<RelativeLayout>(R.id.btnAlltime)
        val alltimeText = view.findViewById<TextView>(R.id.alltimeText)

        val btnSchool = view.findViewById<RelativeLayout>(R.id.btnSchool)
        val schoolText = view.findViewById<TextView>(R.id.schoolText)

        rankingTodayFragment = RankingTodayFragment()
        rankingAlltimeFragment = RankingAlltimeFragment()
        rankingSchoolFragment = RankingSchoolFragment()

        // The initial tab is chosen only on first creation; after a restore, no selection call
        // runs here.
        if (savedInstanceState == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Reading arguments and committing a transaction need an attached, unsaved
                // fragment, so the launch returns early otherwise.
                if (!isAdded || isStateSaved || context == null) return@launch

                val args = arguments
                // A missing bundle or a false "isGlobalRanking" falls to the today tab; only an
                // explicit true opens all-time.
                if (args != null && args.getBoolean("isGlobalRanking")) {
                    selectRankingType(btnAlltime!!, alltimeText!!,
                        btnToday!!, todayText!!,
                        btnSchool!!, schoolText!!)
                } else {
                    selectRankingType(btnToday!!, todayText!!,
                        btnAlltime!!, alltimeText!!,
                        btnSchool!!, schoolText!!)
                }
            }
        }

        // Logged every time the view is created, including after a restore.
        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logEvent("quiz__tab_chart")

        // Each listener passes its own button first, which marks it as the one selected, and
        // passes the other two as the ones to reset.
        binding.btnToday.setOnClickListener {
            selectRankingType(btnToday!!, todayText!!,
                btnAlltime!!, alltimeText!!,
                btnSchool!!, schoolText!!)
        }

        binding.btnAlltime.setOnClickListener {
            selectRankingType(btnAlltime!!, alltimeText!!,
                btnToday!!, todayText!!,
                btnSchool!!, schoolText!!)
        }

        binding.btnSchool.setOnClickListener {
            selectRankingType(btnSchool!!, schoolText!!,
                btnToday!!, todayText!!,
                btnAlltime!!, alltimeText!!)
        }

        // Applies the bold easy-reading font to all three tab labels when the user setting is on;
        // otherwise the labels keep the layout's font.
        if(UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.todayText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.alltimeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * button1/text1 get the filled blue background and white text, while the other two pairs get
     * the outlined style and blue text, so exactly one tab looks active.
     */
    private fun selectRankingType(button1: RelativeLayout, text1: TextView, button2: RelativeLayout, text2: TextView, button3: RelativeLayout, text3: TextView) {

        button1.setBackgroundResource(R.drawable.background_blue_note_radius_all_40)
        text1.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        button2.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_40)
        text2.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_note))
        button3.setBackgroundResource(R.drawable.background_white_stroke_blue_note_radius_all_40)
        text3.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_note))

        // The views from findViewById and the binding fields come from the same inflated layout,
        // so matching button1 against binding.btnToday picks the right branch. For example,
        // tapping btnSchool matches binding.btnSchool and shows rankingSchoolFragment.
        when (button1) {
            binding.btnToday -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    // The same guard runs again because the coroutine may start after the fragment
                    // has saved state or detached.
                    if (!isAdded || isStateSaved || context == null) return@launch
                    childFragmentManager.beginTransaction().apply {
                        replace(R.id.rankingTypeController, rankingTodayFragment)
                        // commitAllowingStateLoss avoids throwing if state is saved between the
                        // check and the commit, but it can lose this tab switch on recreation.
                        commitAllowingStateLoss()
                    }
                }
            }

            binding.btnAlltime -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    if (!isAdded || isStateSaved || context == null) return@launch
                    childFragmentManager.beginTransaction().apply {
                        replace(R.id.rankingTypeController, rankingAlltimeFragment)
                        commitAllowingStateLoss()
                    }
                }
            }

            binding.btnSchool -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    if (!isAdded || isStateSaved || context == null) return@launch
                    childFragmentManager.beginTransaction().apply {
                        replace(R.id.rankingTypeController, rankingSchoolFragment)
                        commitAllowingStateLoss()
                    }
                }
            }
        }
    }
}
