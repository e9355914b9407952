package com.calrolin.quizpatente.utils

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smoothly scrolls the list so the item at position ends up in the middle of the list.
 * Does nothing while the list has no layout manager.
 */
fun smoothScrollToPosition(recyclerView: RecyclerView, position: Int) {
    val scroller = object : LinearSmoothScroller(recyclerView.context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
            (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
    scroller.targetPosition = position
    recyclerView.layoutManager?.startSmoothScroll(scroller)
}
