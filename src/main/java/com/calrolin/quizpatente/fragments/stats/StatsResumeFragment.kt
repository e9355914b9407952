/*
 * Builds the statistics summary screen from a locally stored user and stats: a knowledge-level pie
 * chart, answer and quiz counters, a bar chart of daily error percentages and, for users who are
 * not pro, an upgrade panel with a bullet list. The view binding is created in onCreateView and
 * everything else is set up in onViewCreated, so the lateinit fields are ready before setChart and
 * the click handlers read them. The fragment registers itself as the store listener of its
 * RetrofitQuizPatente, so a store request started by the subscribe button returns through
 * onGetStore or onError. Both outcomes, like the bottom-sheet dismiss callbacks, check that the
 * fragment is still attached before touching views.
 */
package com.calrolin.quizpatente.fragments.stats

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentStatsResumeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetDownload
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetPro
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.models.shop.ShopResponse
import com.calrolin.quizpatente.models.shop.Subscriptions
import com.calrolin.quizpatente.models.stats.Stats
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.ChartsHelper
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.StatsManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements the store callbacks so the network results come straight back to this fragment.
 */
class StatsResumeFragment : Fragment(), RetrofitQuizPatente.OnGetStore {
    private lateinit var statsManager: StatsManager
    private lateinit var userManager: UserManager
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var customMessage: CustomMessageView
    private lateinit var titleText: TextView

    /**
     * Nullable because there may be no stored user; it is reloaded after the registration sheet
     * closes.
     */
    private var user: User? = null
    /**
     * Assigned in onViewCreated, and setChart reads it, so setChart must not run earlier.
     */
    private lateinit var stats: Stats

    /**
     * Assigned in onCreateView; onError also reads it, after its attachment check.
     */
    lateinit var binding: FragmentStatsResumeBinding

    companion object {
        fun newInstance() = StatsResumeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager adds the returned root view
        // to the container itself.
        binding = FragmentStatsResumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        customMessage = CustomMessageView(requireActivity())
        retrofitQuizPatente = RetrofitQuizPatente()
        // The listener is set before any getStore call can be made, so every response reaches this
        // fragment.
        retrofitQuizPatente.setOnGetStoreListener(this)
        statsManager = StatsManager.getInstance()
        // Requires loadStats to return a non-null value here; a null result stops view setup with
        // an exception.
        stats = statsManager.loadStats(requireContext())!!
        // The title view belongs to the host activity's layout, not this fragment's, so the
        // activity must contain R.id.titleText.
        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        titleText.text = getString(R.string.statistiche)
        // Pro users get the banner area hidden; everyone else, including a null user, gets an
        // adaptive banner loaded into the ad container while the shimmer view is shown.
        if (user?.pro == true) {
            binding.adLayout.visibility = View.GONE
        } else{
            val adManager = AdManager()
            adManager.showBannerAd(requireActivity(), binding.adContainer, binding.adLayout, binding.adShimmer, "adaptive")
        }
        // With no knowledge level the chart is drawn at 0 and the label reads "0", so the ring is
        // always rendered.
        if (stats.summary?.knowledgeLevelPerc != null) {
            ChartsHelper.setChart(
                binding.pieChartPreparation, stats.summary!!.knowledgeLevelPerc!!.toFloat(), ContextCompat.getColor(requireContext(), R.color.blue_note), ContextCompat.getColor(requireContext(), R.color.opaque_blue_note))
            binding.levelOfPreparationText.text = stats.summary!!.knowledgeLevelPerc!!.toString()
        }else{
            ChartsHelper.setChart(
                binding.pieChartPreparation, 0f, ContextCompat.getColor(requireContext(), R.color.blue_note), ContextCompat.getColor(requireContext(), R.color.opaque_blue_note))
            binding.levelOfPreparationText.text = "0"
        }
        // Each counter falls back to 0 when either the summary or the field is null.
        binding.wrongText.text = (stats.summary?.wrongAnswers ?: 0).toString()
        binding.rightText.text = (stats.summary?.correctAnswers ?: 0).toString()
        binding.quizMadeText.text = (stats.summary?.conductedQuizzesPerc ?: 0).toString()
        binding.errorPercText.text = (stats.summary?.wrongQuizzesPerc ?: 0).toString()
        binding.simStatsMadeText.text = (stats.summary?.conductedSimulationQuizzes ?: 0).toString()
        binding.errorMediumText.text = (stats.summary?.conductedSimulationErrorsAverage ?: 0).toString()
        setChart()
        val bulletPoints = listOf(
            getString(R.string.tutti_i_capitoli_sbloccati),
            getString(R.string.statistiche_complete),
            getString(R.string.supporto_per_i_quiz_difficili),
            getString(R.string.kw_infiniti_su_tutti_i_mezzi)
        )

        addBulletListToTextView(binding.bulletList, bulletPoints)

        // The upgrade panel is only made visible for users who are not pro; otherwise it keeps the
        // visibility set in the layout.
        if(user?.pro != true){
            binding.proLayout.visibility = View.VISIBLE
        }

        binding.btnSub.setOnClickListener{
            // Only a stored user of type 1 asks the server for the store, using its auth token,
            // which must be non-null here. The button is disabled so repeated taps send no further
            // requests; onError re-enables it. Every other case opens the registration sheet
            // instead.
            if(user != null && user!!.type != null && user!!.type == 1){
                retrofitQuizPatente.getStore(user!!.authToken!!)
                it.isEnabled = false
            } else{
                showDialogRegistration()
            }
        }

        // When the dyslexia setting is on, each listed view gets the bold easy-reading font; views
        // not listed keep their layout font.
        if (userManager.isDyslexiaFontEnabled(requireContext())) {
            binding.level.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.levelOfPreparationText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.statsTitle.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.totalAnswerLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.wrongText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.rightText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizErrorLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizMadeLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.quizMadeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorPercLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorPercText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.simStatsLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.simStatsMadeLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.simStatsMadeText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorMediumLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.errorMediumText.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.dailyErrorPercLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.proLabel.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.bulletList.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            binding.sub.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    /**
     * Draws one bar per daily entry, placed at its list index, with height wrong divided by total
     * times 100: 3 wrong out of 12 gives 25f, shown as "25%". The division is on floats, so a day
     * with totalAnswers 0 yields NaN (0/0) or Infinity instead of throwing.
     */
    private fun setChart() {
        val barEntries = ArrayList<BarEntry>()
        val labels = ArrayList<String>()

        stats.summary?.dailyErrorsPerc?.forEachIndexed { index, dailyErrorsPerc ->
            val percentage = (dailyErrorsPerc.wrongAnswers.toFloat() / dailyErrorsPerc.totalAnswers) * 100
            barEntries.add(BarEntry(index.toFloat(), percentage))

            // Dates arrive as year-month-day and are shown as day/month; exactly one label is
            // added per entry, so labels[i] matches the bar at x = i.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
            val outputFormat = SimpleDateFormat("dd/MM", Locale.ITALY)
            val dateFormatted = inputFormat.parse(dailyErrorsPerc.date)?.let { outputFormat.format(it) } ?: ""

            labels.add(dateFormatted)
        }

        val barDataSet = BarDataSet(barEntries, "Percentuale Errori").apply {
            color = Color.RED
        }

        val barData = BarData(barDataSet).apply {
            // The width is in x-axis units, and bars are spaced 1 apart, so each bar fills a tenth
            // of its slot.
            barWidth = 0.1f
            setValueTextSize(10f)
            // Values are cut to whole numbers by toInt rather than rounded: 33.9 shows as "33%".
            setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}%"
                }
            })
        }

        binding.barChart.data = barData

        // Sets the same percentage format on the data set itself; it produces the same text as the
        // formatter set through BarData.
        barDataSet.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return "${value.toInt()}%"
            }
        }

        // A granularity of 1 keeps axis labels on whole indices, which IndexAxisValueFormatter
        // needs in order to look each one up in labels.
        binding.barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            granularity = 1f
            valueFormatter = IndexAxisValueFormatter(labels)
        }

        binding.barChart.legend.isEnabled = false
        binding.barChart.description.isEnabled = false
        binding.barChart.axisRight.isEnabled = false

        // The y axis is fixed from 0 to 100 whatever the data, with labelled steps at 0, 50 and
        // 100.
        binding.barChart.axisLeft.apply {
            axisMaximum = 100f
            axisMinimum = 0f
            granularity = 50f
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}%"
                }
            }
        }

        // Forces a redraw so the newly assigned data and axis settings appear.
        binding.barChart.invalidate()
    }

    /**
     * Joins the items with newlines and puts a BulletSpan over each item's range. startIndex moves
     * by length plus 1 to step over the newline: items "ab" and "cde" give the text "ab\ncde" with
     * spans over 0 to 2 and 3 to 6. An empty list gives empty text and no spans. The gap width is
     * in pixels.
     */
    private fun addBulletListToTextView(textView: TextView, items: List<String>, bulletGapWidth: Int = 15) {
        val spannable = SpannableString(items.joinToString("\n"))
        var startIndex = 0

        for (item in items) {
            val bulletSpan = BulletSpan(bulletGapWidth) // Imposta l'indentazione del testo
            spannable.setSpan(bulletSpan, startIndex, startIndex + item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndex += item.length + 1
        }

        textView.text = spannable
    }

    /**
     * On dismissal the sheet reloads the user and replaces this screen with a new StatsFragment,
     * so the view is rebuilt for whoever is now logged in. The isStateSaved check keeps the
     * transaction from running after the state has been saved, where a commit would throw.
     */
    private fun showDialogRegistration() {
        val bottomSheetDialogFragment = BottomSheetRegistration.newInstance("stats", false, false)
        bottomSheetDialogFragment.setBottomSheetDismissListener(object :
            BottomSheetRegistration.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                if(isAdded && !isStateSaved && context != null){
                    user = userManager.loadUser(requireActivity())
                    // Assumes the fragment's context is an AppCompatActivity; the cast fails
                    // otherwise.
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        StatsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true)
                    bottomSheetDialogFragment.dismiss()
                }
            }
        })
        bottomSheetDialogFragment.show(childFragmentManager, bottomSheetDialogFragment.tag)
    }

    /**
     * Shows the subscription sheet built from the store response. Only a dismissal reporting
     * isHome true reopens StatsFragment, while the sheet is dismissed in either case.
     */
    private fun showDialogPro(subscriptions: Subscriptions){
        val bottomSheetDialogFragment = BottomSheetPro.newInstance(subscriptions)
        bottomSheetDialogFragment.setBottomSheetDismissListener(object :
            BottomSheetPro.BottomSheetDismissListener {
            override fun onBottomSheetDismissed(isHome: Boolean) {
                if(isHome){
                    val stats = StatsFragment.newInstance()
                    Helper.startFragment(
                        requireContext() as AppCompatActivity,
                        stats,
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true)
                }
                bottomSheetDialogFragment.dismiss() }
        })
        bottomSheetDialogFragment.show(childFragmentManager, bottomSheetDialogFragment.tag)
    }

    /**
     * Shows the download sheet with no dismiss listener, so closing it changes nothing on this
     * screen.
     */
    private fun showDialogDownload(){
        val bottomSheetDialogFragment = BottomSheetDownload()
        bottomSheetDialogFragment.show(childFragmentManager, bottomSheetDialogFragment.tag)
    }

    /**
     * The response can arrive after the fragment has been detached, so the sheet is only shown
     * while it is still added. On this path the subscribe button stays disabled.
     */
    override fun onGetStore(shopResponse: ShopResponse) {
        if(isAdded && activity != null && context != null) {
            showDialogPro(shopResponse.blocks.subscriptions)
        }
    }

    /**
     * Re-enables the subscribe button for every error that arrives while the fragment is still
     * attached. An ApiException with code -5 is only printed to standard output, other
     * ApiException codes show the unknown-error message, and any other Throwable only re-enables
     * the button.
     */
    override fun onError(error: Throwable) {
        if (!isAdded || context == null) return
        binding.btnSub.isEnabled = true
        if (error is ApiException) {
            // Gestione degli errori Retrofit/HTTP
            if(error.errorCode == -5){
                System.out.println(error)
            } else{
                customMessage.showMessage(getString(R.string.unknownError), error.errorCode, "Error")
            }
        }
    }
}
