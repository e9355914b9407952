/*
 * Draws solid divider bars one dp thick over the items of a RecyclerView. The abstract base owns a
 * single fill Paint, built from a color int or from a color resource (grey_background by default).
 * Vertical draws bars across the parent's width above and/or below each child. Horizontal draws
 * the same kind of bar down the parent's height to the left and/or right of each child. Each
 * subclass picks the edges from its DIVIDER_WHERE value, and draws in onDrawOver, so the bars are
 * painted on top of the child views and no item spacing is reserved for them.
 */
package eu.brilavel.quizpatente.utils.view.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.dp2px

abstract class RecyclerViewDividerDecoration(@ColorInt colorInt: Int) : RecyclerView.ItemDecoration() {
    /**
     * One Paint serves every drawRect call. FILL makes each rectangle solid in the constructor's
     * color.
     */
    protected val paint: Paint = Paint().apply { color = colorInt; style = Paint.Style.FILL }

    /**
     * The color resource is resolved once, here, and the paint keeps that int for the life of the
     * decoration.
     */
    @SuppressLint("ResourceType")
    constructor(context: Context, @ColorRes colorRes: Int = R.color.grey_background) : this(
        ContextCompat.getColor(context, colorRes)
    )

    class Vertical : RecyclerViewDividerDecoration {
        // Set by every constructor, so it is always non-null by the time onDrawOver runs.
        private val dividerWhere: DIVIDER_WHERE

        constructor(
            context: Context,
            dividerWhere: DIVIDER_WHERE = DIVIDER_WHERE.CENTER
        ) : super(context) {
            this.dividerWhere = dividerWhere
        }

        constructor(
            context: Context,
            @ColorRes colorRes: Int,
            dividerWhere: DIVIDER_WHERE = DIVIDER_WHERE.CENTER
        ) : super(context, colorRes) {
            this.dividerWhere = dividerWhere
        }

        constructor(
            @ColorInt colorInt: Int,
            dividerWhere: DIVIDER_WHERE = DIVIDER_WHERE.CENTER
        ) : super(colorInt) {
            this.dividerWhere = dividerWhere
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Bars run from the left padding to the right padding, so they stay inside the content
            // area.
            val left: Int = parent.paddingLeft
            val right: Int = parent.width - parent.paddingRight

            // CENTER draws only between items, so the last child gets no divider
            val childCount: Int =
                parent.childCount - if (dividerWhere == DIVIDER_WHERE.CENTER) 1 else 0
            // Only the currently attached children are visited, indexed in layout order rather
            // than by adapter position. With 3 children and CENTER, i covers 0 and 1. With no
            // children, the count is -1 and the loop body never runs.
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                var top: Float
                var bottom: Float
                when (dividerWhere) {
                    DIVIDER_WHERE.TOP -> {
                        // The bar starts at the outer edge of the top margin. For example,
                        // child.top 100 and topMargin 8 give a top of 92, and the bar runs from 92
                        // to 92 plus 1dp.
                        top = (child.top + -(child.layoutParams as RecyclerView.LayoutParams).topMargin).toFloat()
                        bottom = (top + 1f.dp2px)
                        c.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)
                    }

                    // CENTER and BOTTOM draw the same bar under each child. They differ only in
                    // whether the last child is skipped.
                    DIVIDER_WHERE.CENTER, DIVIDER_WHERE.BOTTOM -> {
                        top = (child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin).toFloat()
                        bottom = (top + 1f.dp2px)
                        c.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)
                    }

                    // BOTH draws under and above the same child. When two touching children have
                    // no margins, the first child's lower bar and the second child's upper bar
                    // land on the same y.
                    DIVIDER_WHERE.BOTH -> {
                        top = (child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin).toFloat()
                        bottom = (top + 1f.dp2px)
                        c.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)
                        top = (child.top + -(child.layoutParams as RecyclerView.LayoutParams).topMargin).toFloat()
                        bottom = (top + 1f.dp2px)
                        c.drawRect(left.toFloat(), top, right.toFloat(), bottom, paint)

                    }
                }
            }
        }


        // Selects which horizontal edges of each child receive a bar.
        enum class DIVIDER_WHERE {
            TOP, CENTER, BOTTOM, BOTH
        }

    }

    class Horizontal : RecyclerViewDividerDecoration {
        private val dividerWhere: DIVIDER_WHERE

        constructor(
            context: Context,
            dividerWhere: DIVIDER_WHERE = DIVIDER_WHERE.CENTER
        ) : super(context) {
            this.dividerWhere = dividerWhere
        }

        constructor(
            context: Context,
            @ColorRes colorRes: Int,
            dividerWhere: DIVIDER_WHERE = DIVIDER_WHERE.CENTER
        ) : super(context, colorRes) {
            this.dividerWhere = dividerWhere
        }

        constructor(
            @ColorInt colorInt: Int,
            dividerWhere: DIVIDER_WHERE = DIVIDER_WHERE.CENTER
        ) : super(colorInt) {
            this.dividerWhere = dividerWhere
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Bars run from the top padding to the bottom padding, spanning the content height.
            val top: Int = parent.paddingTop
            val bottom: Int = parent.height - parent.paddingBottom

            // CENTER draws only between items, so the last child gets no divider
            val childCount: Int =
                parent.childCount - if (dividerWhere == DIVIDER_WHERE.CENTER) 1 else 0
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                var left: Float
                var right: Float
                when (dividerWhere) {
                    DIVIDER_WHERE.LEFT -> {
                        // Same as TOP, turned sideways: a left of 40 with leftMargin 4 puts the
                        // bar at 36.
                        left = (child.left + -(child.layoutParams as RecyclerView.LayoutParams).leftMargin).toFloat()
                        right = (left + 1f.dp2px)
                        c.drawRect(left, top.toFloat(), right, bottom.toFloat(), paint)
                    }

                    // CENTER and RIGHT draw the same bar; only CENTER leaves out the last child.
                    DIVIDER_WHERE.CENTER, DIVIDER_WHERE.RIGHT -> {
                        left = (child.right + (child.layoutParams as RecyclerView.LayoutParams).rightMargin).toFloat()
                        right = (left + 1f.dp2px)
                        c.drawRect(left, top.toFloat(), right, bottom.toFloat(), paint)
                    }

                    // Right edge first, then left edge, mirroring Vertical's BOTH.
                    DIVIDER_WHERE.BOTH -> {
                        left = (child.right + (child.layoutParams as RecyclerView.LayoutParams).rightMargin).toFloat()
                        right = (left + 1f.dp2px)
                        c.drawRect(left, top.toFloat(), right, bottom.toFloat(), paint)
                        left = (child.left + -(child.layoutParams as RecyclerView.LayoutParams).leftMargin).toFloat()
                        right = (left + 1f.dp2px)
                        c.drawRect(left, top.toFloat(), right, bottom.toFloat(), paint)
                    }
                }
            }
        }


        /**
         * Selects which vertical edges of each child receive a bar.
         */
        enum class DIVIDER_WHERE {
            LEFT, CENTER, RIGHT, BOTH
        }

    }
}
