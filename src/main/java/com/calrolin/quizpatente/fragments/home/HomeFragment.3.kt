package com.calrolin.quizpatente.fragments.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentHomeBinding
import com.calrolin.quizpatente.fragments.bills.BillsFragment
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.fragments.ticket.TicketDetailFragment
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.ChartsHelper
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.UserManager

/**
 * Home screen. It fills the layout from a Home response and implements the picker and API callback
 * interfaces declared here.
 */
class HomeFragment : Fragment(), BottomSheetMonthPicker.DateSelectionListener,
    RetrofitQuizPatente.OnGetUser,
    RetrofitQuizPatente.OnPutUpdate,
    RetrofitQuizPatente.OnGetHome,
    RetrofitQuizPatente.OnGetUnreadMessages,
    RetrofitQuizPatente.OnGetUnreadTicket,
    RetrofitQuizPatente.OnSearchSchoolByDistance,
    RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnGetUsersProTrialAvailability
{

    // UI
    lateinit var binding: FragmentHomeBinding

    // Api
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente

    // User Manager
    private lateinit var userManager: UserManager

    // Analytics Manager
    private lateinit var analyticsManager: AnalyticsManager

    // Parameters
    private var user: User? = null

    // Starts empty. The ticket button falls back to the school's latest unread ticket while this
    // list is still empty.
    private var unreadTickets: ArrayList<Ticket> = ArrayList()


    // The lint warning is suppressed because display strings here are built by concatenation, such
    // as the " min" suffixes and " °".
    @SuppressLint("SetTextI18n")
    fun setView(home: Home) {
        val contestJson = home.contest

        // A missing contest hides the whole contest card instead of showing an empty one.
        if(contestJson == null) {
            binding.contest.visibility = View.GONE
        }
        else {
            // The contest layout is built only while the fragment has a context. If it is detached
            // when the response arrives, this step is skipped.
            if(context != null) {
                setupAndAnimateLayout(home)
            }
        }

        setTopView()

        if(context != null) {
            setDailyGoalCard(home)
        }

        //Stats quiz cards
        binding.horizontalScrollViewQuiz.isHorizontalScrollBarEnabled = false
        // The ministerial and subject cards both show quizSettings.totalTime. Each of these four
        // values must be non-null, or `!!` throws NullPointerException.
        binding.ministerialTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.totalTime!!) + " min"
        binding.subjectTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.totalTime!!) + " min"
        binding.guessSignTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.guessTheSignQuizTotalTime!!) + " min"
        binding.signal4QuizTime.text =
            "" + Helper.formatSecondsToMinutes(user?.course?.settings?.quizSettings?.fourSignsQuizTotalTime!!) + " min"

        //Ranking layout
        val leaderboardsRanking = home.leaderboardsRanking

        // A null ranking object or a null today value shows "N/D". The null check lets `today` be
        // used as non-null in the branch.
        if(leaderboardsRanking?.today != null) {
            //Ranking number format #.###
            binding.rankingPositionToday.text = Helper.formatNumberWithDots(leaderboardsRanking.today) + " °"
        }
        else {
            binding.rankingPositionToday.text = "N/D"
        }

        if(leaderboardsRanking?.allTime != null) {
            //Ranking number format #.###
            binding.rankingPositionGlobal.text = Helper.formatNumberWithDots(leaderboardsRanking.allTime) + " °"
        }
        else {
            binding.rankingPositionGlobal.text = "N/D"
        }

        //Stats layout
        val stats = home.stats

        // With no value, the chart is still drawn, at 0f, so the card never stays empty. The label
        // then reads "N/D" instead of "0".
        if(stats?.levelOfPreparation != null) {
            ChartsHelper.setChart(
                binding.pieChartPreparation,
                stats.levelOfPreparation.toFloat(),
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.levelOfPreparationText.text = stats.levelOfPreparation.toString()
        }
        else {
            ChartsHelper.setChart(
                binding.pieChartPreparation,
                0f,
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.levelOfPreparationText.text = "N/D"
        }

        if(stats?.averageErrors != null) {
            ChartsHelper.setChart(
                binding.pieChartErrors,
                stats.averageErrors.toFloat(),
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.errorsText.text = stats.averageErrors.toString()
        }
        else {
            ChartsHelper.setChart(
                binding.pieChartErrors,
                0f,
                ContextCompat.getColor(requireContext(), R.color.blue_note),
                ContextCompat.getColor(requireContext(), R.color.opaque_blue_note)
            )

            binding.errorsText.text = "N/D"
        }

        // Characters 27 to 48 are underlined, which is 22 characters (49 - 27). The string in
        // every locale must be at least 49 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        val spannable = SpannableString(getString(R.string.bills_layout_text))

        // Applica la sottolineatura a una parte del testo
        spannable.setSpan(UnderlineSpan(), 27, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Imposta il testo con la parte sottolineata nel TextView
        binding.billsText.text = spannable

        // `!= true` also matches a null user or a null `pro`, so the pro card is shown unless pro
        // is explicitly true.
        if(this.user?.pro != true) {
            binding.proLayout.visibility = View.VISIBLE
        }

        if(home.school?.id != null) {
            //The user has selected a driving school
            setViewSchoolSelected(home)

        }
        else {
            //The user has not selected a school, so look for nearby schools
            //if the location permission is granted
            when(home.isTrialPeriodAvailable) {
                // When the trial is available, true is always passed. For false or null, the
                // result depends on the user's type being 0.
                true -> {
                    setViewSchoolNotSelected(true)
                }
                else -> {
                    setViewSchoolNotSelected(user?.type == 0)
                }
            }

            // Nearby schools are looked up only when no school is selected and location permission
            // is granted. Otherwise the permission-denied view is shown.
            if (hasLocationPermission()) {
                // I got permissions
                if(context != null) {
                    getLocation()
                }
            } else {
                setViewLocationPermissionDenied()
            }
        }

        // Unread messages and tickets are fetched only for users with a schoolId. authToken must
        // be non-null here, or `!!` throws.
        if(this.user?.schoolId != null) {
            retrofitQuizPatente.getUnreadMessages(user?.authToken!!)

            retrofitQuizPatente.getUnreadTickets(user?.authToken!!)
        }

        // Button listeners are set again on every setView call. Each call replaces the previous
        // listener, so only one handler stays active.
        binding.answerButton.setOnClickListener {
            val bundle = Bundle()
            // The key names "userImage" and "schoolImage" must match the names MessageFragment
            // reads. A null image is stored as null.
            bundle.putString("userImage", user?.image)
            bundle.putString("schoolImage", home?.school?.logo)
            fadeFragment(MessageFragment(), false, bundle)
        }

        binding.showButton.setOnClickListener {
            val bundle = Bundle()
            // The list is read when the button is clicked, not when this listener is set, so
            // tickets that arrive later are used. When the list is empty, the school's latest
            // unread ticket id must be non-null, or `!!` throws.
            if(unreadTickets.isEmpty()) {
                bundle.putLong("ticketId", home?.school?.latestUnreadTicket?.id!!)
            }
            else {
                bundle.putLong("ticketId", unreadTickets[0].id)
            }

            // TicketDetailFragment receives the "HomeFragment" string as the previous screen.
            bundle.putString("previousFragment", "HomeFragment")
            fadeFragment(TicketDetailFragment(), false, bundle)
        }

        binding.billsButton.setOnClickListener {
            // The analytics event is logged before navigating, so it is recorded even if the
            // transition fails.
            analyticsManager.logEvent("home__card_click_open_bollettini")
            val activity = requireActivity() as AppCompatActivity

            Helper.startFragment(
                activity,
                BillsFragment(),
                R.id.fragmentContainerView,
                null,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }

        // Lista di stringhe da inserire come bullet point
        val bulletPoints = listOf(
            getString(R.string.tutti_i_capitoli_sbloccati),
            getString(R.string.statistiche_complete),
            getString(R.string.supporto_per_i_quiz_difficili),
            getString(R.string.kw_infiniti_su_tutti_i_mezzi)
        )

        // The bullet list is rebuilt from these four strings on each call.
        addBulletListToTextView(binding.bulletList, bulletPoints)

        // Font dislessia
        val context = requireContext()
        // The font override runs after all texts are set. When the setting is off, the fonts from
        // the layout are kept. Views added to the layout need a line here to follow the setting.
        if(userManager.isDyslexiaFontEnabled(context)) {
            binding.billsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.billSearch.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.newLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.trialBulletList.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.trialProLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.trialSub.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.statsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.level.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.media.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.noSchoolLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.search.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.yourSchool.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.sub.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.todayLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingPositionToday.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.alltimeLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rankingPositionGlobal.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ministerialText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ministerialTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.subjectTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guessSignText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.guessSignTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signal4QuizText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.signal4QuizTime.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dailyGoalLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.contestTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.contestSubtitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.kmText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.kmLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.imageDailyText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.imageDailyAchievedText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.btnAchieved.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.levelOfPreparationText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorsText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.chooseSchoolText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.seeAllSchool.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.closeSchoolLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolName1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolAddress1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolDistance1.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolName2.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolAddress2.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.schoolDistance2.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.messageText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.answerButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.ticketText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.showButton.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.bulletList.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dateLessonText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.hourLessonText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.nextLesson.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }

        //Remove Shimmer
        binding.horizontalScrollViewQuizShimmer.visibility = View.GONE
        // Shimmers are hidden and content is shown only at the end, after every field above has
        // been filled, so partly filled cards are never visible.
        binding.rankingLayoutShimmer.visibility = View.GONE
        binding.rankingLayoutShimmer.visibility = View.GONE
        binding.billsLayoutShimmer.visibility = View.GONE
        binding.newBillLayout.visibility = View.VISIBLE
        binding.billsLayout.visibility = View.VISIBLE
        binding.horizontalScrollViewQuiz.visibility = View.VISIBLE
        binding.horizontalScrollViewQuiz.visibility = View.VISIBLE
        binding.innerRanking.visibility = View.VISIBLE
    }
}
