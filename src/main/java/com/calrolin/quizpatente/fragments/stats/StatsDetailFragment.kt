/*
 * Shows a detail statistics screen built from the Stats that StatsManager loads: an error figure,
 * a horizontal chapter carousel and a list of past quizzes. When a carousel scroll settles,
 * centerIndexItem snaps the item nearest the screen centre into place and animates the figure from
 * previousPerc to that topic's errorsPerc. The isCentering flag ties the scroll listener to
 * centerIndexItem, so the scroll that centering itself starts does not trigger another centering.
 * Tapping a chapter saves a one-chapter list and opens MinisterialQuizFragment, and tapping a past
 * quiz opens PostMinisterialQuizFragment for its id.
 */
package com.calrolin.quizpatente.fragments.stats

import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.QuizHistoryAdapter
import com.calrolin.quizpatente.adapters.StatsChapterAdapter
import com.calrolin.quizpatente.databinding.FragmentStatsDetailBinding
import com.calrolin.quizpatente.fragments.quiz.MinisterialQuizFragment
import com.calrolin.quizpatente.fragments.quiz.PostMinisterialQuizFragment
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.stats.Topic
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.ChaptersManager
import com.calrolin.quizpatente.utils.managers.StatsManager
import com.calrolin.quizpatente.utils.managers.UserManager

/**
 * Both adapter listener interfaces declare onItemClickListener, so this class implements two
 * overloads told apart by parameter type: Topic for chapters and Int for quiz ids.
 */
class StatsDetailFragment : Fragment(), StatsChapterAdapter.OnItemClickListener, QuizHistoryAdapter.OnItemClickListener {
    private lateinit var binding: FragmentStatsDetailBinding
    private lateinit var statsManager: StatsManager
    private var chaptersManager: ChaptersManager? = null
    private lateinit var stats: Stats
    /**
     * This is the value the counter shows now or is animating towards, and it is where the next
     * animation starts.
     */
    private var previousPerc = 0
    private lateinit var titleText: TextView
    /**
     * Set just before centering calls smoothScrollBy and cleared by the idle event that ends that
     * scroll.
     */
    private var isCentering = false
    /**
     * Centering measures against half the display width, not the RecyclerView's width, so items
     * truly centre only when the list spans the screen from its left edge.
     */
    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    private val halfScreenWidth = screenWidth / 2

    companion object {
        fun newInstance(): StatsDetailFragment {
            return StatsDetailFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statsManager = StatsManager.getInstance()
        // The !! throws NullPointerException if loadStats returns null, so stats must already be
        // stored when this view is created.
        stats = statsManager.loadStats(requireContext())!!

        // The title view belongs to the host activity's layout, not this fragment's binding, and
        // the !! throws if the activity lacks it.
        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        titleText.text = getString(R.string.statistiche)

        stats.details?.topics?.let {
            // The carousel starts at position 0, so the first topic's percentage is shown first;
            // with null topics previousPerc stays 0.
            previousPerc = if (it.size > 0) { it[0].errorsPerc } else { 0 }
        }

        binding.errorMediumText.text = previousPerc.toString()

        // Apre le statistiche per capitolo
        binding.statsByChapterLabel.setOnClickListener {
            // Skips navigation if the fragment is detached or its state is already saved, when a
            // fragment transaction would be unsafe.
            if (isAdded && !isStateSaved) {
                context?.let {
                    val statsManager = StatsManager.getInstance()
                    // The current stats are written back before the chapter screen is opened.
                    statsManager.saveStats(it, stats)
                    Helper.startFragment(it as AppCompatActivity, StatsByChapterFragment(), R.id.fragmentContainerView, null, R.anim.fade_in, R.anim.fade_out, true)
                }
            }
        }

        binding.statsByChapterRV.apply {
            layoutManager = LinearLayoutManager(this@StatsDetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = StatsChapterAdapter(
                stats.details?.topics,
                requireContext(),
                true
            )
            adapter.setOnItemClickListener(this@StatsDetailFragment)  // Set the listener to this fragment
            binding.statsByChapterRV.adapter = adapter
        }
        binding.statsByChapterRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the end of a scroll matters; dragging and settling states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An idle state that follows a centering scroll just clears the flag, while
                    // one ending a user scroll triggers centering.
                    if (isCentering) {
                        // Termina lo scorrimento avviato dalla centratura
                        isCentering = false
                    } else {
                        centerIndexItem()
                    }
                }
            }
        })
        val quizzes = stats.details?.quizzes
        // isNullOrEmpty treats null and an empty list alike, so either shows the empty message.
        if (!quizzes.isNullOrEmpty()) {
            // Mostra RecyclerView e Adapter solo se ci sono elementi
            binding.noQuiz.visibility = View.GONE
            binding.quizHistoryRV.visibility = View.VISIBLE
            binding.quizHistoryRV.layoutManager = LinearLayoutManager(requireContext())
            val adapter = QuizHistoryAdapter(quizzes, requireContext())
            adapter.setOnItemClickListener(this@StatsDetailFragment)
            binding.quizHistoryRV.adapter = adapter
        } else {
            // Mostra TextView e nascondi RecyclerView se non ci sono elementi
            binding.noQuiz.visibility = View.VISIBLE
            binding.quizHistoryRV.visibility = View.GONE
        }

        var userManager = UserManager.getInstance()
        // When the dyslexia font setting is on, only these four views get the easy_reading_bold
        // typeface.
        if (userManager.isDyslexiaFontEnabled(requireContext())){
            binding.title.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorMediumLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorMediumText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizHistory.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

    }
    /**
     * Scans the attached children, measures each centre in list coordinates and keeps the adapter
     * position with the smallest distance to halfScreenWidth. The strict comparison keeps the
     * earlier child on ties. Example: with halfScreenWidth 540, a child at left 400 and width 200
     * has centre 500 and distance 40.
     */
    private fun centerIndexItem() {
        if (isCentering) return  // Se è già in centratura, ignora
        var closestItemIndex = -1
        var minDistance = Int.MAX_VALUE

        // Itera tra gli elementi visibili per trovare quello più vicino al centro
        for (i in 0 until binding.statsByChapterRV.childCount) {
            val child = binding.statsByChapterRV.getChildAt(i)
            val childCenterX = child.left + child.width / 2
            val distanceFromCenter = Math.abs(halfScreenWidth - childCenterX)

            if (distanceFromCenter < minDistance) {
                minDistance = distanceFromCenter
                closestItemIndex = binding.statsByChapterRV.getChildAdapterPosition(child)
            }
        }
        // Scorri per centrare l'elemento più vicino
        if (closestItemIndex != -1) {
            // The chosen view is looked up again by adapter position to read its current bounds.
            val targetItem = binding.statsByChapterRV.layoutManager?.findViewByPosition(closestItemIndex)
            if (targetItem != null) {
                val targetCenterX = targetItem.left + targetItem.width / 2
                // The extra 14 pixels shift the target left of true centre. Example: with half
                // width 540 and item centre 500, offset is 26, so smoothScrollBy(-26) moves the
                // item right and its centre ends at 526.
                var offset = halfScreenWidth - targetCenterX - 14


                // A zero offset means no scroll and no animation, and isCentering stays false
                // because no idle event would arrive to clear it.
                if (offset != 0) {
                    isCentering = true
                    binding.statsByChapterRV.smoothScrollBy(-offset, 0) // Scorri per centrare l'elemento
                    // Adapter positions are used directly as indexes into topics, and the !!
                    // throws if topics is null.
                    var newPerc = stats.details?.topics?.get(closestItemIndex)?.errorsPerc!!
                    // Crea un ValueAnimator con il rolling number
                    val animator = ValueAnimator.ofInt(previousPerc, newPerc)
                    animator.duration = 500  // Durata dell'animazione in millisecondi

                    // Imposta il codice da eseguire ad ogni step dell'animazione
                    animator.addUpdateListener { animation ->
                        val animatedValue = animation.animatedValue as Int
                        binding.errorMediumText.text = Helper.formatNumberWithDots(animatedValue)
                    }
                    // Avvia l'animazione
                    animator.start()
                    // Memorizza la percentuale dell'elemento centrato
                    previousPerc = stats.details?.topics?.get(closestItemIndex)?.errorsPerc!!

                }
            }
        }
    }

    override fun onItemClickListener(topic: Topic) {
        if (isAdded && !isStateSaved) {
            context?.let {
                var bundle = Bundle()
                val chaptersArray = ArrayList<Int>().apply {
                    add(topic.chapterNumber)
                }
                bundle.putString("previousFragment", "StatsFragment")
                bundle.putInt("ministerialQuizType", 1)
                chaptersManager = ChaptersManager()
                // The selected chapter is saved as a one-element list before
                // MinisterialQuizFragment is shown.
                chaptersManager?.saveChapters(requireContext(), chaptersArray)
                Helper.startFragment(
                    it as AppCompatActivity,
                    MinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
    }

    override fun onItemClickListener(idQuiz: Int) {
        if (isAdded && !isStateSaved) {
            context?.let {
                val bundle = Bundle().apply {
                    putLong("timeRemaining", 0L)
                    // The quiz id arrives as Int but is passed as a Long under "idQuiz", with
                    // timeRemaining set to 0.
                    putLong("idQuiz", idQuiz.toLong())
                    putString("previousFragment", "StatsFragment")
                }
                Helper.startFragment(
                    it as AppCompatActivity,
                    PostMinisterialQuizFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }
        }
    }
}
