/*
 * Runs a three-tab quiz screen whose tab content is swapped into the R.id.schoolController
 * container through the parent fragment manager. onViewCreated builds the three child fragments
 * once and wires each selector's click to its set method. It then opens the tab named by the
 * "tabToOpen" argument ("fast" by default); any other value opens no tab. Each set method disables
 * its own selector, enables the other two, and makes only its own label bold, in either the Outfit
 * or the easy-reading font family. It then calls moveSelectedBar, which slides the indicator and
 * replaces the container content only once the slide ends, forwarding the "isGlobalRanking"
 * argument.
 */
package com.calrolin.quizpatente.fragments.quiz

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentQuizBinding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.managers.UserManager

class QuizControllerFragment : Fragment() {
    /**
     * Holds the view binding, which only exists once onCreateView has run.
     */
    private var _binding: FragmentQuizBinding? = null
    /**
     * Reading binding while _binding is null throws, so it must only be used between onCreateView
     * and the view's teardown.
     */
    private val binding get() = _binding!!

    private lateinit var customMessage: CustomMessageView
    private lateinit var titleText: TextView
    private lateinit var chapterSelectedIds: ArrayList<Int>
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    // LOCAL USER
    private lateinit var userManager: UserManager
    private var user: User? = null

    // MANAGE SCHOOLCONTROLLER FRAGMENTS
    private lateinit var fastQuizFragment: FastQuizFragment
    /**
     * The three tab fragments are built once per onViewCreated and reused on every switch. Each
     * switch gives the chosen instance a new arguments bundle and replaces it into the container
     * again.
     */
    private lateinit var ministerialQuizControllerFragment: MinisterialQuizControllerFragment
    private lateinit var rankingControllerFragment: RankingControllerFragment

    // DYSLEXIA
    private var isFontDyslexia = false

    // TAB TO OPEN
    private var tabToOpen = ""

    /**
     * Inflates without attaching to container, since the fragment manager adds the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQuizBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Callback registrata disabilitata: non intercetta il tasto "Indietro"
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
        }

        // Only these services and the stored user are set up here; the tab switching below relies
        // on userManager for the font choice.
        retrofitQuizPatente = RetrofitQuizPatente()
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        chapterSelectedIds = arrayListOf()

        // FRAGMENT INIT
        fastQuizFragment = FastQuizFragment()
        ministerialQuizControllerFragment = MinisterialQuizControllerFragment()
        rankingControllerFragment = RankingControllerFragment()

        customMessage = CustomMessageView(requireActivity())
        // The title view belongs to the host activity's layout, not to this fragment's binding.
        // The !! throws if the activity has no view with that id.
        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        titleText.text = "Quiz"

        // fast quiz listener
        binding.fastQuizSelector.setOnClickListener {
            setFastQuizFragment()
        }

        // ministerial quiz listener
        binding.ministerialQuizSelector.setOnClickListener {
            setMinisterialQuizFragment()
        }

        // ranking listener
        binding.rankingSelector.setOnClickListener {
            setRankingFragment()
        }

        // DYSLEXIA
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())
        // This runs before the initial tab is opened, which then restyles the labels so only the
        // active one is bold.
        if (isFontDyslexia) {
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.fastQuizText.typeface = typeface

            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ministerialQuizSelectorText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingSelectorText.typeface = typeface2
        }

        // Leggi il tab da aprire dagli argomenti o usa il default
        tabToOpen = arguments?.getString("tabToOpen") ?: "fast"

        // Apri il tab specificato
        when (tabToOpen) {
            "fast" -> setFastQuizFragment()
            "ministerial" -> setMinisterialQuizFragment()
            "ranking" -> setRankingFragment()
        }
    }

    private fun setFastQuizFragment() {
        // A disabled view does not fire its click listener, so tapping the active tab again does
        // not replay the slide and replace. The other two stay tappable.
        binding.fastQuizSelector.setEnabled(false)
        binding.ministerialQuizSelector.setEnabled(true)
        binding.rankingSelector.setEnabled(true)

        // The family is fixed by isFontDyslexia, read once in onViewCreated. Only the weight
        // changes between tabs: bold for the active label, regular for the rest.
        if (!isFontDyslexia) {
            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.fastQuizText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.ministerialQuizSelectorText.typeface = typeface2

            val typeface3 = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.rankingSelectorText.typeface = typeface3
        } else {
            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.fastQuizText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.ministerialQuizSelectorText.typeface = typeface2

            val typeface3 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.rankingSelectorText.typeface = typeface3
        }

        // Index 0 selects the first third of the selector and fastQuizFragment.
        moveSelectedBar(0)
    }

    private fun setMinisterialQuizFragment() {
        binding.fastQuizSelector.setEnabled(true)
        binding.ministerialQuizSelector.setEnabled(false)
        binding.rankingSelector.setEnabled(true)

        if (!isFontDyslexia) {
            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.fastQuizText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.ministerialQuizSelectorText.typeface = typeface2

            val typeface3 = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.rankingSelectorText.typeface = typeface3
        } else {
            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.fastQuizText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ministerialQuizSelectorText.typeface = typeface2

            val typeface3 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.rankingSelectorText.typeface = typeface3
        }

        // Index 1 selects the middle third and ministerialQuizControllerFragment.
        moveSelectedBar(1)
    }

    private fun setRankingFragment() {
        binding.fastQuizSelector.setEnabled(true)
        binding.ministerialQuizSelector.setEnabled(true)
        binding.rankingSelector.setEnabled(false)

        if (!isFontDyslexia) {
            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.fastQuizText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            binding.ministerialQuizSelectorText.typeface = typeface2

            val typeface3 = ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            binding.rankingSelectorText.typeface = typeface3
        } else {
            val typeface1 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.fastQuizText.typeface = typeface1

            val typeface2 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            binding.ministerialQuizSelectorText.typeface = typeface2

            val typeface3 = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingSelectorText.typeface = typeface3
        }

        // Index 2 selects the last third and rankingControllerFragment.
        moveSelectedBar(2)
    }

    private fun moveSelectedBar(position: Int) {
        // post runs the block later on the UI queue, so selector.width is read after layout rather
        // than during onViewCreated, when it can still be 0.
        binding.selectedBar.post {
            // Any position other than 0 to 2 gives null. The bar then returns to 0 and an empty
            // transaction is committed.
            val targetFragment = when(position) {
                0 -> fastQuizFragment
                1 -> ministerialQuizControllerFragment
                2 -> rankingControllerFragment
                else -> null
            }

            // Calcolo della posizione finale della barra
            val targetTranslationX = when (position) {
                0 -> 0f  // Posizione iniziale
                // Offsets are whole thirds of the selector's width. For a selector 900 px wide,
                // position 1 moves the bar to 300 px and position 2 to 600 px.
                1 -> binding.selector.width / 3f  // Seconda scheda
                2 -> 2 * (binding.selector.width / 3f) // Terza scheda
                else -> 0f
            }

            // The 200 ms slide comes first; the fragment swap waits for onAnimationEnd, so content
            // changes only after the bar has arrived.
            binding.selectedBar.animate()
                .translationX(targetTranslationX)
                .setDuration(200)
                .setListener(object : android.animation.Animator.AnimatorListener {
                    // Start, cancel and repeat only write debug log lines; only the end callback
                    // changes the UI.
                    override fun onAnimationStart(animation: android.animation.Animator) {
                        Log.d("AnimationLog", "Animazione iniziata.")
                    }

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // The user may leave within the 200 ms, and parentFragmentManager throws
                        // once this fragment is no longer added. Returning here skips the swap in
                        // that case.
                        if (!isAdded) return
                        val transaction = parentFragmentManager.beginTransaction()

                        // Sostituisce il fragment solo se non nullo e se questo fragment è ancora attaccato
                        if (targetFragment != null && isAdded && activity != null && context != null) {
                            val bundle = Bundle()
                            // Copies this fragment's own "isGlobalRanking" flag to the tab.
                            // Missing arguments or a missing key give false.
                            val isGlobalRanking = arguments?.getBoolean("isGlobalRanking") ?: false
                            bundle.putBoolean("isGlobalRanking", isGlobalRanking)
                            targetFragment.arguments = bundle
                            // replace removes whatever fragment the container holds and adds the
                            // target, so only one tab's content is shown at a time.
                            transaction.replace(R.id.schoolController, targetFragment)
                        }

                        // Allowing state loss keeps the commit from throwing if the activity has
                        // already saved its state. In that case the swap may not survive a
                        // restore.
                        transaction.commitAllowingStateLoss()
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        Log.d("AnimationLog", "Animazione cancellata.")
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                        Log.d("AnimationLog", "Animazione cancellata.")
                    }
                }).start()
        }
    }
}
