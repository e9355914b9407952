/*
 * Replaces LinearLayoutManager's smooth scroll with a slower scroller that ends with the target
 * item aligned to the list's start. Each call builds a new scroller that takes its direction from
 * this layout manager, sets the target position and starts it.
 */
package com.calrolin.quizpatente.utils

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/* LayoutManager RecyclerView */

class CenterZoomLayoutManager(context: Context): LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return this@CenterZoomLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Time per pixel in milliseconds: at 420 dpi this is about 0.12 ms, so 1000 px
                // take roughly 119 ms.
                return 50f / displayMetrics.densityDpi
            }

            override fun getHorizontalSnapPreference(): Int {
                // SNAP_TO_START puts the target's start edge at the RecyclerView's start in both
                // scroll directions.
                return SNAP_TO_START
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }

        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
