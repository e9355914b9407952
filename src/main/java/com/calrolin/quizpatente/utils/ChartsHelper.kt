/*
 * Turns a PieChart into a two-slice donut gauge that shows one percentage against the rest of 100.
 * The chart is styled first. Next, a data set with the value slice and the remainder slice gets
 * matching colors and is attached. Finally the chart is redrawn. Each call replaces the data set
 * by the previous call.
 */
package com.calrolin.quizpatente.utils

import android.graphics.Color
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF

/* Helper grafico */
object ChartsHelper {

    fun setChart(pieChart: PieChart, value: Float, color: Int, backgroundColor: Int) {
        pieChart.setUsePercentValues(true)
        pieChart.description.isEnabled = false
        pieChart.dragDecelerationFrictionCoef = 0.95f
        pieChart.isDrawHoleEnabled = true
        pieChart.holeRadius = 35f
        pieChart.setHoleColor(Color.TRANSPARENT)
        pieChart.setTransparentCircleRadius(0f)
        // 270 degrees starts the first slice at the top of the circle.
        pieChart.rotationAngle = 270f
        pieChart.animateY(1400, Easing.EaseInOutQuad)
        pieChart.legend.isEnabled = false

        // value slice and remaining slice
        val entries: ArrayList<PieEntry> = ArrayList()
        entries.add(PieEntry(value))
        // value is read as a percentage: 30 gives slices of 30 and 70.
        entries.add(PieEntry(100 - value))

        val dataSet = PieDataSet(entries, "Data")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 0f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f

        // slice colors
        val colors = ArrayList<Int>()
        colors.add(color)
        colors.add(backgroundColor)

        dataSet.setColors(colors)
        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())
        // A text size of 0 keeps the percentage labels from showing on the slices.
        data.setValueTextSize(0f)
        pieChart.data = data

        // undo all highlights
        pieChart.highlightValues(null)
        pieChart.invalidate()
    }
}
