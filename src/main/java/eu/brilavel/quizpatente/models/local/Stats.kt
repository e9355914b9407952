/*
 * Computes quiz statistics once, at construction, and loads them into MPAndroidChart views. The
 * constructor reads the date-sorted quiz list and the question counts per chapter. From these it
 * derives a running weighted average of errors and a 0–100 readiness percentage, and every load
 * method reads these fields. The companion's init functions set axes, offsets, legends and fonts
 * on a chart. Each load method builds and styles a data set and calls setData, or passes null and
 * returns false when there is nothing to plot.
 */
package eu.brilavel.quizpatente.models.local

import android.graphics.Color

import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

import comfortaa.ComfortaaTextView
import comfortaa.getFontType
import comfortaa.typefaceFromRes

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.inside
import eu.brilavel.quizpatente.extensions.sum2n
import eu.brilavel.quizpatente.models.realm.RealmCardAnswer
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.utils.Colors

import io.realm.RealmResults

import java.text.DecimalFormat

import kotlin.math.min

/**
 * weightedAverage, percentage and chaptersStats are computed once, in the constructor, so they do
 * not reflect data saved afterwards.
 */
class Stats {

    /**
     * The order comes from listSortedByDate: the first element gets weight 1 in the average and x
     * = 0 in the error bar chart.
     */
    val quizs : RealmResults<RealmQuizDetails> = RealmQuizDetails.listSortedByDate()
    /**
     * Readiness score computed as A × M in init; it is 0 when there are no quizzes.
     */
    val percentage : Int
    /**
     * Holds one entry per examined quiz, at most 30: the truncated weighted average after
     * including quizzes 1..n.
     */
    private val weightedAverage : ArrayList<Int> = ArrayList<Int>()
    /**
     * Each ChapterStat runs its own Realm query when built, so this costs one query per chapter.
     */
    private val chaptersStats : List<ChapterStat> = SqlQuestion.listQuestionCountByChapter()


    init {
        // GENERATE THE WEIGHTED AVERAGE
        val quizToExamine : List<RealmQuizDetails> = if (quizs.size>30) quizs.subList(0, 30) else quizs
        var average = 0
        // avg2n_1 holds the running sum of errorCount × position over the quizzes already seen.
        var avg2n_1 = 0
        var n = 0
        for (quiz in quizToExamine) {
            n++
            average = (quiz.errorCount() * n + avg2n_1) / sum2n(n)
            weightedAverage.add(average)
            // Added after the average is computed, so this quiz keeps weight n in every later
            // step.
            avg2n_1 += quiz.errorCount() * n
        }

        // PERCENTAGE = Aᵢ x Mᵢ
        val A = if (weightedAverage.size > 0) {
            // Uses the last value from the loop, the average over all examined quizzes; fewer
            // errors give a larger factor, from 10.0 at 0 errors down to 1.0 above 13.
            when (average) {
                0 -> 10.0
                1 -> 9.0
                2 -> 8.0
                3 -> 7.0
                4 -> 6.0
                5 -> 5.5
                6 -> 5.0
                7 -> 4.5
                8 -> 4.0
                9 -> 3.0
                10 -> 2.5
                11 -> 2.0
                12, 13 -> 1.5
                else -> 1.0
            }
        } else 1.0
        // Branches are checked in order and the ranges are inclusive, so a shared endpoint falls
        // in the lower bucket: 20 quizzes give 1, 21 give 3, 50 give 3, 180 give 9 and 181 give
        // 10.
        val M = when {
            quizs.isEmpty() -> 0
            quizs.size in 0..20 -> 1
            quizs.size in 20..50 -> 3
            quizs.size in 50..80 -> 5
            quizs.size in 80..120 -> 7
            quizs.size in 120..150 -> 8
            quizs.size in 150..180 -> 9
            else -> 10
        }
        // Example: an average of 3 errors over 60 quizzes gives A = 7.0 and M = 5, so 35. The
        // largest product is 10.0 × 10 = 100, and toInt truncates, so 5.5 × 3 = 16.5 becomes 16.
        percentage = if (weightedAverage.size > 0) (A * M).toInt().inside(0, 100) else 0
    }


    /**
     * LOAD THE ERROR COUNT OF UP TO 30 QUIZ
     */
    fun loadAndamentoErrori(barChart : BarChart) : Boolean {
        val maxLabel = 30
        // Plots at most the first 30 quizzes, the same ones the weighted average uses.
        val quizsSize = min(maxLabel, quizs.size)
        if (quizsSize>0) {
            val listBarEntry = ArrayList<BarEntry>(quizsSize)
            val listColor = ArrayList<Int>(quizsSize)

            // x is the position in the list and y the error count; each bar and its value text
            // take the quiz's own color.
            for ((i, quiz) in quizs.asSequence().take(quizsSize).withIndex()) {
                // BARS COLOR
                listColor.add(quiz.toColorInt())
                // BARS VALUE
                listBarEntry.add(BarEntry(i.toFloat(), quiz.errorCount().toFloat()))
            }
            BarDataSet(listBarEntry, barChart.resources.getString(R.string.errori)).apply {
                colors = listColor
                setValueTextColors(listColor)
                // Value labels show at most one decimal and drop trailing zeros.
                valueFormatter = TrimZeroValueFormatter
                valueTypeface = typefaceFromRes(barChart.context, getFontType(barChart.context))
                valueTextSize = 9f
                isHighlightEnabled = false
                BarData(this).apply {
                    // Highlighting is off on both the data set and the data, so taps change
                    // nothing.
                    isHighlightEnabled = false
                }.also {
                    // assign to the bar chart
                    barChart.setData(it)
                }
            }
            return true
        } else {
            // Passing null clears data left by an earlier call; the method then returns false.
            barChart.setData(null)
        }
        return false
    }

    /**
     * LOAD THE WEIGHTED AVERAGE OF THE QUIZ ERROR COUNT
     */
    fun loadMediaPonderataErrori(lineChart: LineChart) : Boolean {
        // Gives one point per weightedAverage entry with x as the quiz position, so the line lines
        // up with the bars from loadAndamentoErrori.
        val listLineEntry = weightedAverage.mapIndexed { i, it ->
            Entry(i.toFloat(), it.toFloat())
        }
        return if (listLineEntry.isNotEmpty()) {
            LineDataSet(listLineEntry, lineChart.resources.getString(R.string.media_ponderata)).apply {
                val averageColor = Color.parseColor("#ffffd18f")
                colors = listOf(averageColor)
                setValueTextColors(listOf(averageColor))
                valueFormatter = TrimZeroValueFormatter
                valueTypeface =
                    typefaceFromRes(lineChart.context, getFontType(lineChart.context))
                valueTextSize = 9f
                setDrawCircles(false)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                // Fills the area under the curve with the line color, fully opaque (alpha 255).
                setDrawFilled(true)
                fillAlpha = 255
                fillColor = averageColor
                LineData(this).apply {
                    isHighlightEnabled = false
                }.also {
                    lineChart.setData(it)
                }
            }
            return true
        } else {
            lineChart.setData(null)
            return false
        }
    }

    /**
     * LOAD THE ERRORS BY CHAPTER
     */
    fun loadErrorsByChapter(pieChart: PieChart) : Boolean {
        // Ranks chapters by wrong answers, keeps the ten highest and then drops chapters with no
        // errors, so fewer than ten slices, or none, may remain. Each slice is labelled "Cap "
        // plus the chapter id.
        val listPieEntry = chaptersStats
            .sortedByDescending { it.wrongCount }
            .take(10)
            .filter { it.wrongCount != 0 }
            .map { PieEntry(it.wrongCount.toFloat(), "Cap ${it.cid}") }
        return if (listPieEntry.isNotEmpty()) {
            // SLICE COLORS
            val listColor = listOf(
                Color.parseColor("#ff38d978"),
                Color.parseColor("#ffffd133"),
                Color.parseColor("#fffa4d40"),
                Color.parseColor("#ff38a3eb")
            )
            PieDataSet(listPieEntry, pieChart.resources.getString(R.string.capitoli_con_piu_errori)).apply {
                // Four colors serve up to ten slices; MPAndroidChart cycles through the list, so
                // the fifth slice reuses the first color.
                colors = listColor
                // All value numbers are white, whatever the slice color.
                setValueTextColors(listOf(Color.WHITE))
                valueFormatter = TrimZeroValueFormatter
                valueTypeface = typefaceFromRes(pieChart.context, getFontType(pieChart.context))
                valueTextSize = 9f
                sliceSpace = 5f
                valueLinePart1Length = 0.42f
                valueLinePart2Length = -0.2f
                valueLineColor = Color.TRANSPARENT
                // Entry labels sit outside their slices and are drawn black by setEntryLabelColor
                // below.
                xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                PieData(this).apply {
                    // Tap highlighting is on here, matching isHighlightPerTapEnabled in
                    // initErrorsByChapter.
                    isHighlightEnabled = true
                }.also {
                    pieChart.setData(it)
                }
            }
            pieChart.setEntryLabelColor(Color.BLACK)
            pieChart.extraBottomOffset = 20f
            return true
        } else {
            pieChart.setData(null)
            return false
        }
    }


    /**
     * LOAD THE ANSWERS BY CHAPTER
     */
    fun loadCombined(barChart: BarChart) : Boolean {
        // Builds one stacked bar per chapter at x = chapter id, with segments in the order total
        // questions, answered, wrong; the colors and stackLabels below follow the same order.
        val listBarEntry = chaptersStats.map {
            BarEntry(it.cid.toFloat(), floatArrayOf(
                it.questionCount.toFloat(),
                it.answeredCount.toFloat(),
                it.wrongCount.toFloat()
            ))
        }
        return if (listBarEntry.isNotEmpty()) {
            val listColor = listOf(
                Colors.blue,
                Colors.green_answertrue,
                Colors.red_answerfalse)
            // The empty label is not shown; the legend enabled in initCombined names each segment
            // from stackLabels.
            BarDataSet(listBarEntry, "").apply {
                colors = listColor
                setValueTextColors(listColor)
                setDrawIcons(false)
                valueFormatter = TrimZeroValueFormatter
                valueTypeface = typefaceFromRes(barChart.context, getFontType(barChart.context))
                valueTextSize = 9f
                stackLabels = arrayOf(
                    barChart.context.getString(R.string.totali),
                    barChart.context.getString(R.string.risposte),
                    barChart.context.getString(R.string.errori)
                )
                isHighlightEnabled = false
                // ChartData.setHighlightEnabled applies to every data set it holds, so this
                // enables again the highlighting that the data set turned off just above. Values
                // are not drawn on these bars.
                BarData(this).apply {
                    setDrawValues(false)
                    isHighlightEnabled = true
                }.also {
                    // assign to the bar chart
                    barChart.setData(it)
                }
            }
            return true
        } else {
            barChart.setData(null)
            return false
        }
    }


    /**
     * SHOW THE CORRECT AND WRONG CARD ANSWER COUNTS
     */
    fun loadCardResult(corrette : ComfortaaTextView?, sbagliate : ComfortaaTextView?) {
        // Null views are skipped; the counts are read from RealmCardAnswer at call time, not in
        // the constructor.
        corrette?.text = RealmCardAnswer.corrects.toString()
        sbagliate?.text = RealmCardAnswer.wrongs.toString()
    }


    /**
     * cid and questionCount come from the caller; the answered and wrong counts are read from
     * Realm in init.
     */
    class ChapterStat(val cid: Int, val questionCount: Int) {

        val answeredCount: Int
        val wrongCount: Int

        init {
            val answered = RealmQuestionDetails.getAnsweredByChapter(cid)
            answeredCount = answered.size
            // Counts answers whose error flag is set, so wrongCount never exceeds answeredCount.
            wrongCount = answered.asSequence().count { it.error }
        }

        override fun toString() = "ChapterStat(cid=$cid, questionCount=$questionCount, answeredCount=$answeredCount, wrongCount=$wrongCount)"
    }

    /**
     * TRIM THE ZERO FROM THE VALUES
     */
    private object TrimZeroValueFormatter
        : DecimalFormat("#######0.#"), IValueFormatter {
        // Formats entry.y and ignores the value parameter, using at most one decimal and no
        // trailing zeros: 3.0 becomes "3" and 2.5 stays "2.5". A null entry is formatted as 0.
        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return format(entry?.y ?: 0) ?: "0"
        }
    }


    companion object {

        /**
         * INIT THE ERROR COUNT CHART
         */
        fun initAndamentoErrori(barChart : BarChart) {
            // Index 0 is the X axis and 1 and 2 are the left and right Y axes; all three are
            // hidden, and only the Y axes get the granularity settings.
            sequenceOf<AxisBase>(
                barChart.xAxis,
                barChart.axisLeft,
                barChart.axisRight)
                .forEachIndexed { i, axis ->
                    axis.apply {
                        isEnabled = false
                        setDrawAxisLine(false)
                        setDrawGridLines(false)
                        setDrawLabels(false)
                        typeface = typefaceFromRes(barChart.context, getFontType(barChart.context))
                    }
                    when(i) {
                        1, 2 -> {
                            axis.apply {
                                isGranularityEnabled = false
                                granularity = 2f
                            }
                        }
                    }
                }
            // Y OFFSET FOR THE TEXT VALUES
            barChart.apply {
                isScaleXEnabled = false
                isScaleYEnabled = false
                extraTopOffset = 20f
                extraBottomOffset = 0f
                minOffset = 0f
                legend.apply {
                    isEnabled = false
                }
                description = null
                setDrawBorders(false)
                setDrawGridBackground(false)
                isHighlightPerTapEnabled = false
                // The durations are in milliseconds, so 1 ms on X and 2 ms on Y.
                animateXY(1, 2)
            }
        }

        /**
         * INIT THE WEIGHTED AVERAGE CHART
         */
        fun initMediaPonderataErrori(lineChart: LineChart) {
            // Uses the same axis setup as initAndamentoErrori; the chart settings below add left
            // and right offsets of 10.
            sequenceOf<AxisBase>(
                lineChart.xAxis,
                lineChart.axisLeft,
                lineChart.axisRight)
                .forEachIndexed { i, axis ->
                    axis.apply {
                        isEnabled = false
                        setDrawAxisLine(false)
                        setDrawGridLines(false)
                        setDrawLabels(false)
                        typeface = typefaceFromRes(lineChart.context, getFontType(lineChart.context))
                    }
                    when(i) {
                        1, 2 -> {
                            axis.apply {
                                isGranularityEnabled = false
                                granularity = 2f
                            }
                        }
                    }
                }
            // Y OFFSET FOR THE TEXT VALUES
            lineChart.apply {
                isScaleXEnabled = false
                isScaleYEnabled = false
                extraTopOffset = 20f
                extraBottomOffset = 0f
                extraLeftOffset = 10f
                extraRightOffset = 10f
                minOffset = 0f
                legend.apply {
                    isEnabled = false
                }
                description = null
                setDrawBorders(false)
                setDrawGridBackground(false)
                isHighlightPerTapEnabled = false
                // The durations are 1 ms and 2 ms, as in the bar chart.
                animateXY(1, 2)
            }
        }

        /**
         * INIT THE CHART FOR ERRORS BY CHAPTER
         */
        fun initErrorsByChapter(pieChart : PieChart) {
            pieChart.apply {
                // Enables tap highlighting, paired with the highlight-enabled PieData built in
                // loadErrorsByChapter.
                isHighlightPerTapEnabled = true
                extraTopOffset = 20f
                extraBottomOffset = 0f
                legend.apply {
                    isEnabled = false
                }
                description = null
                minOffset = 0f
                // The Y animation lasts 2 ms.
                animateY(2)
                // Entry labels and center text use the same font type, loaded through two
                // different helpers.
                setEntryLabelTypeface(typefaceFromRes(pieChart.context, getFontType(pieChart.context)))
                setCenterTextTypeface(ResourcesCompat.getFont(pieChart.context, getFontType(pieChart.context)))
            }
        }

        /**
         * INIT THE CHART FOR ANSWERS BY CHAPTER
         */
        fun initCombined(barChart : BarChart) {
            // X-AXIS
            barChart.xAxis.apply {
                // The X axis is the only visible axis; it sits at the bottom and labels each bar
                // with its chapter id.
                isEnabled = true
                position = XAxis.XAxisPosition.BOTTOM
                setDrawLabels(true)
                setDrawAxisLine(true)
                setDrawGridLines(false)
                typeface = typefaceFromRes(barChart.context, getFontType(barChart.context))
            }
            sequenceOf<YAxis>(
                barChart.axisLeft,
                barChart.axisRight)
                .forEachIndexed { i, axis ->
                    axis.apply {
                        isEnabled = false
                        setDrawAxisLine(false)
                        setDrawGridLines(false)
                        // Only the right axis (index 1) is set to draw labels, but isEnabled =
                        // false above hides both Y axes.
                        setDrawLabels(if (i == 1) true else false)
                        isGranularityEnabled = false
                        granularity = 2f
                        typeface = typefaceFromRes(barChart.context, getFontType(barChart.context))
                    }
                }
            // CHART
            barChart.apply {
                isScaleXEnabled = false
                isScaleYEnabled = false
                extraTopOffset = 20f
                extraBottomOffset = 0f
                minOffset = 0f
                legend.apply {
                    // The legend is on here, centered, to name the three stack segments from
                    // stackLabels.
                    isEnabled = true
                    horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                }
                description = null
                setDrawBorders(false)
                setDrawGridBackground(false)
                isHighlightPerTapEnabled = false
                animateXY(1, 2)
            }
        }
    }
}
