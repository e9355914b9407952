/*
 * Lists per-chapter statistics and starts a quiz for a tapped chapter. onViewCreated loads the
 * Stats object through StatsManager and wires the activity's back button to return to
 * StatsFragment. It feeds the topics from stats.details into StatsChapterAdapter, with this
 * fragment as the click listener. On a click, the chosen chapter number is saved through
 * ChaptersManager and the stats are saved back before MinisterialQuizFragment is started.
 */
package com.calrolin.quizpatente.fragments.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.StatsChapterAdapter
import com.calrolin.quizpatente.databinding.FragmentStatsByChapterBinding
import com.calrolin.quizpatente.fragments.quiz.MinisterialQuizFragment
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.stats.Topic
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.ChaptersManager
import com.calrolin.quizpatente.utils.managers.StatsManager

class StatsByChapterFragment : Fragment(), StatsChapterAdapter.OnItemClickListener {
    private var stats: Stats? = null
    private lateinit var binding: FragmentStatsByChapterBinding
    private lateinit var titleText: TextView
    private lateinit var btnBack: ImageView

    private lateinit var statsManager: StatsManager
    private lateinit var chaptersManager: ChaptersManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatsByChapterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statsManager = StatsManager.getInstance()
        // The !! throws if loadStats returns null, so stored stats are a precondition here, and
        // the later stats!! relies on this assignment.
        stats = statsManager.loadStats(requireContext())!!

        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        titleText.text = getString(R.string.statistiche)

        // btnBack is a view of the host activity; setOnClickListener replaces any earlier
        // listener, so the fragment whose view was created last handles the button.
        btnBack = requireActivity().findViewById<ImageView>(R.id.btnBack)!!

        btnBack.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    StatsFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // The callback is added with enabled set to false, so while disabled it does not intercept
        // the system back press. Tying it to viewLifecycleOwner removes it when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    StatsFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        binding.statsByChapterRV.layoutManager = LinearLayoutManager(context)
        // topics is null when details is null; the adapter receives it as it is.
        val topics = stats!!.details?.topics
        val adapter = StatsChapterAdapter(topics, requireContext(), false)
        adapter.setOnItemClickListener(this)
        binding.statsByChapterRV.adapter = adapter
    }

    override fun onItemClickListener(topic: Topic) {
        if (isAdded && !isStateSaved && context != null) {
            val bundle = Bundle()
            // The list has one element: for example, a topic with chapterNumber 3 yields [3], so
            // exactly one chapter is stored.
            val chapters = arrayListOf(topic.chapterNumber)
            bundle.apply {
                putString("previousFragment", "StatsByChapterFragment")
                putInt("ministerialQuizType", 1)
            }
            // The bundle carries no chapter. The selection goes through ChaptersManager and is
            // saved before the transition below starts the quiz fragment.
            chaptersManager = ChaptersManager()
            chaptersManager.saveChapters(requireContext(), chapters)
            val manager = StatsManager.getInstance()
            stats?.let { manager.saveStats(requireContext(), it) }
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                MinisterialQuizFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in, R.anim.fade_out, true
            )
        }
    }
}
