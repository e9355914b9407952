/*
 * Shows three reward tiles that scale in and lets the user pick one, or leave with the later
 * button. The first tap fades out the other tiles and the button while the chosen tile slides to
 * the centre of the row. When the slide ends, the fragment asks the API to redeem the "daily-goal"
 * reward. The result comes back through the RetrofitQuizPatente listener callbacks, which this
 * fragment registers for itself. On success the response is saved and the app moves to
 * DiscoverPrizeFragment. Every field is set in onCreateView or onViewCreated, so the click
 * handlers and callbacks depend on those having run first.
 */
package com.calrolin.quizpatente.fragments.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentRedeemRewardBinding
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.models.reward.RewardResponse
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.RewardResponseManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.material.bottomnavigation.BottomNavigationView

class RedeemRewardFragment : Fragment(), RetrofitQuizPatente.OnRedeemReward {

    /**
     * Inflated in onCreateView and read by every handler and animation callback below, so none of
     * them may run before the view exists.
     */
    lateinit var binding: FragmentRedeemRewardBinding

    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    private lateinit var customMessage: CustomMessageView
    private lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Loaded once in onViewCreated; its auth token is read only when a chosen tile finishes
     * sliding.
     */
    private var user: User? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRedeemRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retrofitQuizPatente = RetrofitQuizPatente()
        // Without this registration, onRedeemReward and onError would never reach this fragment.
        retrofitQuizPatente.setOnRedeemRewardListener(this)

        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())

        customMessage = CustomMessageView(requireActivity())

        // The bottom navigation bar belongs to the host activity's layout, not to this fragment's
        // binding, so it is looked up through the activity.
        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)

        val enlargeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.scale)
        val shrinkAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
        // The fade takes 300 ms and the chosen tile's slide takes 500 ms, so the other tiles are
        // hidden before the slide and the redeem call finish.
        shrinkAnimation.duration = 300

        // A single Animation object drives all three tiles, so they scale in together.
        binding.reward1.startAnimation(enlargeAnimation)
        binding.reward2.startAnimation(enlargeAnimation)
        binding.reward3.startAnimation(enlargeAnimation)

        // Only the first tap on any reward starts the choice.
        var rewardChosen = false

        binding.reward1.setOnClickListener {
            if (rewardChosen) return@setOnClickListener
            rewardChosen = true
            binding.reward2.startAnimation(shrinkAnimation)
            binding.reward3.startAnimation(shrinkAnimation)
            binding.laterButton.startAnimation(shrinkAnimation)

            // shrinkAnimation is shared by all three handlers, and each one replaces its listener.
            // Because of the rewardChosen guard, only one listener is ever installed. It is
            // attached after startAnimation, but the start callback fires when the views next
            // draw, so it is still received.
            shrinkAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    centerReward1Smoothly()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // INVISIBLE rather than GONE keeps the row's layout unchanged, so the chosen
                    // tile's left and right edges stay the values the slide was computed from.
                    binding.reward2.visibility = View.INVISIBLE
                    binding.reward3.visibility = View.INVISIBLE
                    binding.laterButton.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })

            // Cancels any entrance scale still running on the tapped tile before its slide starts
            // in onAnimationStart.
            binding.reward1.clearAnimation()
        }

        binding.reward2.setOnClickListener {
            if (rewardChosen) return@setOnClickListener
            rewardChosen = true
            binding.reward1.startAnimation(shrinkAnimation)
            binding.reward3.startAnimation(shrinkAnimation)
            binding.laterButton.startAnimation(shrinkAnimation)

            shrinkAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    centerReward2Smoothly()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.reward1.visibility = View.INVISIBLE
                    binding.reward3.visibility = View.INVISIBLE
                    binding.laterButton.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })

            binding.reward2.clearAnimation()
        }

        binding.reward3.setOnClickListener {
            if (rewardChosen) return@setOnClickListener
            rewardChosen = true
            binding.reward2.startAnimation(shrinkAnimation)
            binding.reward1.startAnimation(shrinkAnimation)
            binding.laterButton.startAnimation(shrinkAnimation)

            shrinkAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    centerReward3Smoothly()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.reward2.visibility = View.INVISIBLE
                    binding.reward1.visibility = View.INVISIBLE
                    binding.laterButton.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })

            binding.reward3.clearAnimation()
        }

        binding.laterButton.setOnClickListener {
            // Navigation is skipped when the fragment is detached or its state is already saved,
            // so nothing runs a transaction at the wrong point in the lifecycle.
            if (isAdded && !isStateSaved && context != null) {
                bottomNavigationView.selectedItemId = R.id.navigation_school
                // The context of an attached fragment is its host activity, so this cast holds
                // only while the host is an AppCompatActivity.
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.slide_in,
                    R.anim.fade_out,
                    true
                )
            }
        }

        // Only these three text views switch to the easier-reading font.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.reached.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.choose.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.later.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * Uses integer division to find the left position that centres the tile, then slides by the
     * difference. Example: a parent 900 px wide, a tile 200 px wide and left = 50 give centerX =
     * 450 - 100 = 350, so translationX = 300.
     */
    private fun centerReward1Smoothly() {
        val parentWidth = binding.rewards.width
        val viewWidth = binding.reward1.width
        val centerX = (parentWidth / 2) - (viewWidth / 2)
        val translationX = centerX - binding.reward1.left

        val translateAnimation = TranslateAnimation(0f, translationX.toFloat(), 0f, 0f).apply {
            duration = 500
            // fillAfter keeps the tile at its centred position after the animation ends, because a
            // TranslateAnimation does not move the view's real layout.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The redeem request starts only once the slide has finished. All three tiles
                    // send the same "daily-goal" reward name.
                    retrofitQuizPatente.redeemReward(user?.authToken!!, "daily-goal")
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }

        binding.reward1.startAnimation(translateAnimation)
    }

    private fun centerReward2Smoothly() {
        // All deltas are zero, so the middle tile stays where it is. This animation acts only as a
        // 500 ms wait before the same redeem call.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, 0f).apply {
            duration = 500
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    retrofitQuizPatente.redeemReward(user?.authToken!!, "daily-goal")
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }

        binding.reward2.startAnimation(translateAnimation)
    }

    private fun centerReward3Smoothly() {
        val parentWidth = binding.rewards.width
        val viewWidth = binding.reward3.width
        // Works from the right edge instead. Example: parent 900, tile 200 and right = 850 give
        // centerX = 450 + 100 = 550, so translationX = -300 and the tile slides left.
        val centerX = (parentWidth / 2) + (viewWidth / 2)
        val translationX = centerX - binding.reward3.right

        val translateAnimation = TranslateAnimation(0f, translationX.toFloat(), 0f, 0f).apply {
            duration = 500
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    retrofitQuizPatente.redeemReward(user?.authToken!!, "daily-goal")
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }

        binding.reward3.startAnimation(translateAnimation)
    }

    /**
     * Callbacks can arrive after the user has left this screen, so the method returns early if the
     * fragment is detached or has no context.
     */
    override fun onRedeemReward(rewardResponse: RewardResponse) {
        if (!isAdded || activity == null || context == null)
            return

        if (isAdded && !isStateSaved && context != null) {
            // The response is stored before navigating. The "section" argument this fragment
            // received is passed on unchanged, and it is null if none was given.
            RewardResponseManager.getInstance().saveRewardResponse(requireContext(), rewardResponse)
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                DiscoverPrizeFragment(),
                R.id.fragmentContainerView,
                Bundle().apply { putString("section", arguments?.getString("section")) },
                null,
                null,
                true
            )
        }
    }

    /**
     * Only ApiException errors raised while the fragment is attached show a message, along with
     * their error code. Any other failure ends silently and leaves the screen in its animated
     * state.
     */
    override fun onError(error: Throwable) {
        if (error is ApiException && isAdded)
            customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
    }
}
