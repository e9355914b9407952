package com.calrolin.quizpatente.fragments.home

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.utils.ChartsHelper
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.DateFormattingHelper
import com.calrolin.quizpatente.utils.managers.HomeManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HomeFragment :
    Fragment(),
    BottomSheetMonthPicker.DateSelectionListener,
    RetrofitQuizPatente.OnGetUser,
    RetrofitQuizPatente.OnPutUpdate,
    RetrofitQuizPatente.OnGetHome,
    RetrofitQuizPatente.OnGetUnreadMessages,
    RetrofitQuizPatente.OnGetUnreadTicket,
    RetrofitQuizPatente.OnSearchSchoolByDistance,
    RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnGetUsersProTrialAvailability {

    private lateinit var binding: FragmentHomeBinding
    private lateinit var customMessage: CustomMessageView
    private lateinit var homeManager: HomeManager

    fun setTopView() {
        binding.feedbackLayout.visibility = View.GONE
    }

    private fun setupAndAnimateLayout(myHome: Home) {
        Glide.with(requireContext())
            .load(myHome.contest?.launcher?.image)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontTransform()
            .centerCrop()
            .into(binding.contestImage)
        binding.contestTitle.text = myHome.contest?.launcher?.title
        binding.contestSubtitle.text = myHome.contest?.launcher?.subtitle

        val layoutParams = binding.contest.layoutParams
        // The height is reset to wrap content so the posted measure reports the card's full
        // natural height, not a value left by an earlier animation.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.contest.layoutParams = layoutParams

        // Measure the card at its natural height, then grow it from zero to that height
        binding.contest.post {
            val measuredHeight = binding.contest.measuredHeight

            // If the card has not been laid out yet, the height reads 0 and the card keeps its
            // wrap-content height with no animation.
            if (measuredHeight > 0) {
                // The height is zeroed before the first animation frame so the card does not flash
                // at full height.
                binding.contest.layoutParams.height = 0
                animateHeight(binding.contest, measuredHeight, 750)
            }
        }
    }

    private fun animateHeight(view: View, toHeight: Int, duration: Long) {
        binding.contest.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(0, toHeight)
        animator.addUpdateListener { valueAnimator ->
            val layoutParams = view.layoutParams
            // The cast holds because the animator was built with ofInt.
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            // Reassigning layoutParams makes the view request a new layout, so each animated
            // height takes effect on screen.
            view.layoutParams = layoutParams
        }
        animator.duration = duration
        animator.start()
    }

    private fun showDialogSetMonth() {
        val bottomSheet = BottomSheetMonthPicker()
        bottomSheet.dateSelectionListener = this
        // The sheet is shown through childFragmentManager, so it is tied to this fragment's
        // lifecycle, and the fragment receives the chosen date as its DateSelectionListener.
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    private fun setDailyGoalCard(myHome: Home) {
        homeManager.loadHome(requireContext())
        binding.kmText.text = "${myHome.dailyGoal?.completed}"

        // Both dailyGoal and its completed count must be non-null here, because the !! operators
        // throw otherwise. While completed is below target, the progress chart is shown.
        if (myHome.dailyGoal?.completed!! < myHome.dailyGoal!!.target) {
            binding.dailyGoalAchievedLayout.visibility = View.GONE
            binding.dailyGoalLayout.visibility = View.VISIBLE

            ChartsHelper.setChart(binding.pieChartAchievement, myHome.dailyGoal!!.completed,
                ContextCompat.getColor(requireContext(), R.color.yellow),
                ContextCompat.getColor(requireContext(), R.color.opaque_yellow)
            )
        } else {
            // When the goal is met and the reward can still be claimed, only the achieved card is
            // shown.
            if (myHome.dailyGoal!!.canBeAchieved) {
                binding.dailyGoalAchievedLayout.visibility = View.VISIBLE
                binding.dailyGoalLayout.visibility = View.GONE
            } else {
                binding.dailyGoalAchievedLayout.visibility = View.VISIBLE
                binding.dailyGoalLayout.visibility = View.GONE
                binding.btnAchieved.setOnClickListener {
                    customMessage.showMessage("Premio già riscattato", null, "Error")
                }

                if (myHome.dailyGoal!!.completed >= myHome.dailyGoal!!.target) {
                    binding.dailyGoalAchievedLayout.visibility = View.GONE
                    binding.dailyGoalLayout.visibility = View.GONE
                    binding.dailyGoalLabel.visibility = View.GONE
                }
            }
        }

        binding.dailyGoalLayoutShimmer.visibility = View.GONE
    }

    private fun setTrialAvailableLayout() {
        binding.trialBulletList.visibility = View.VISIBLE
        binding.proLayout.visibility = View.GONE
        binding.trialProLayout.visibility = View.VISIBLE
        binding.searchButton.visibility = View.GONE
        binding.searchButtonTrial.visibility = View.VISIBLE

        val bulletList = listOf(
            getString(R.string.trial_all_chapters_unlocked),
            getString(R.string.no_ads),
            getString(R.string.endless_kw),
            getString(R.string.complete_stats),
            getString(R.string.expert_help)
        )
        addBulletListToTextView(binding.trialBulletList, bulletList)

        val trialLinkText = getString(R.string.trial_link)
        val spannableString = SpannableString(trialLinkText)

        // Underlined range of the trial link text
        val start = 32
        // The range 32 to 41 indexes into the trial_link string, so that text must be at least 41
        // characters long, or setSpan throws IndexOutOfBoundsException.
        val end = 41

        spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.chooseSchoolText.text = spannableString

        val layoutParams = binding.chooseSchoolText.layoutParams
        if (layoutParams is RelativeLayout.LayoutParams) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.noSchoolLabel.text = getString(R.string.trial_available)
        binding.seeAllSchool.text = getString(R.string.linkFree)

        binding.trialBtnSub.setOnClickListener { subscribe(it) }

        binding.searchButtonTrial.setOnClickListener {
            // The context is null once the fragment is detached, so the location check is skipped
            // after detachment.
            if (context != null) {
                ensureLocationAccess()
            }
        }
    }

    private fun setViewSchoolSelected(myHome: Home) {
        binding.noSchoolLabel.visibility = View.GONE
        binding.noSchoolLayout.visibility = View.GONE

        binding.schoolLabel.visibility = View.VISIBLE
        binding.schoolLayout.visibility = View.VISIBLE

        // A null or empty timestamp hides the theory lesson row. Otherwise the !! below cannot
        // fail.
        if (myHome.school?.nextTheoryLessonAt.isNullOrEmpty()) {
            binding.lessonLayout.visibility = View.GONE
            binding.driveSpace.visibility = View.GONE
        } else {
            binding.dateLessonText.text = DateFormattingHelper.getFormattedDate(myHome.school?.nextTheoryLessonAt!!)
            binding.hourLessonText.text = DateFormattingHelper.getFormattedHour(myHome.school?.nextTheoryLessonAt)
        }

        if (myHome.school?.nextPracticeLessonAt.isNullOrEmpty()) {
            binding.driveLayout.visibility = View.GONE
            binding.driveSpace.visibility = View.GONE
        } else {
            binding.dateDriveText.text = DateFormattingHelper.getFormattedDate(myHome.school?.nextPracticeLessonAt!!)
            binding.hourDriveText.text = DateFormattingHelper.getFormattedHour(myHome.school?.nextPracticeLessonAt)
        }

        // The school label is hidden only when neither lesson date exists.
        if (myHome.school?.nextPracticeLessonAt.isNullOrEmpty() && myHome.school?.nextTheoryLessonAt.isNullOrEmpty()) {
            binding.schoolLabel.visibility = View.GONE
        }
    }

    private fun setViewSchoolNotSelected(isTrialPeriodAvailable: Boolean) {
        binding.noSchoolLabel.visibility = View.VISIBLE
        binding.noSchoolLayout.visibility = View.VISIBLE

        binding.schoolLayout.visibility = View.GONE
        binding.schoolLabel.visibility = View.GONE

        // The trial layout replaces the default no-school content only when a trial is available.
        // Otherwise the no-school views are left as they are.
        if (isTrialPeriodAvailable) {
            setTrialAvailableLayout()
        }
    }
}
