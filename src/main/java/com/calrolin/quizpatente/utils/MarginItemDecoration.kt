package com.calrolin.quizpatente.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts marginPx of space on the left and right of every item.
 */
class MarginItemDecoration(private val marginPx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = marginPx
        outRect.right = marginPx
    }
}
