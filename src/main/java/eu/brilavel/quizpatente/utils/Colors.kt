/*
 * Caches resolved color values from the app's color resources in static-like companion properties,
 * so other code can read them as plain Ints or ColorStateLists without holding a Context. Within
 * this file, the properties are assigned only by initialize, which reads each color once from the
 * supplied Context through ContextCompat. Every property goes through
 * DelegateNotNullSingleValueVar, so what happens on a read before initialize, or on a second
 * assignment, is decided by that delegate. Callers should run initialize before reading any
 * property here.
 */
package eu.brilavel.quizpatente.utils

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.delegates.DelegateNotNullSingleValueVar

/**
 * Marked abstract so it cannot be instantiated; all state lives in the companion, and callers
 * reach it as Colors.name.
 */
abstract class Colors {
    companion object {
        var red_answerfalse_alpha00 by DelegateNotNullSingleValueVar<Int>()
        var red_answerfalse by DelegateNotNullSingleValueVar<Int>()
        var green_answertrue_alpha00 by DelegateNotNullSingleValueVar<Int>()
        var green_answertrue by DelegateNotNullSingleValueVar<Int>()
        var btnGreen by DelegateNotNullSingleValueVar<Int>()
        var btnGreenSelected by DelegateNotNullSingleValueVar<Int>()
        var goldColor by DelegateNotNullSingleValueVar<Int>()
        var black_notblack by DelegateNotNullSingleValueVar<Int>()
        var colorPrimaryDark: Int by DelegateNotNullSingleValueVar()
        var colorAccent: Int by DelegateNotNullSingleValueVar()
        var passedColor by DelegateNotNullSingleValueVar<Int>()
        var failColor by DelegateNotNullSingleValueVar<Int>()
        var coins by DelegateNotNullSingleValueVar<Int>()
        var lightGrey by DelegateNotNullSingleValueVar<Int>()
        var grey_button by DelegateNotNullSingleValueVar<Int>()
        var grey_writes by DelegateNotNullSingleValueVar<Int>()
        var greylight_writes by DelegateNotNullSingleValueVar<Int>()
        var blue_store by DelegateNotNullSingleValueVar<Int>()
        var blue by DelegateNotNullSingleValueVar<Int>()
        var orange by DelegateNotNullSingleValueVar<Int>()
        // bottom navigation bar,  tab layout
        var bnv_color_background_normal by DelegateNotNullSingleValueVar<Int>()
        /**
         * Nullable because ContextCompat.getColorStateList is declared to return a nullable
         * ColorStateList, so the property type must accept that result.
         */
        var bnv_color_items_normal by DelegateNotNullSingleValueVar<ColorStateList?>()
        var tablayout_color_selected_normal  by DelegateNotNullSingleValueVar<Int>()
        var bnv_color_background_gold by DelegateNotNullSingleValueVar<Int>()
        /**
         * Same nullable ColorStateList typing as bnv_color_items_normal, matching the
         * getColorStateList call that fills it.
         */
        var bnv_color_items_gold by DelegateNotNullSingleValueVar<ColorStateList?>()
        var tablayout_color_selected_gold by DelegateNotNullSingleValueVar<Int>()

        // events
        var green_event_lesson by DelegateNotNullSingleValueVar<Int>()
        var yellow_event_exam by DelegateNotNullSingleValueVar<Int>()
        var red_event_drive by DelegateNotNullSingleValueVar<Int>()

        /**
         * Copies each color from resources into its property in one pass, resolving against this
         * Context's resources and theme at call time. The stored Ints are snapshots, so a later
         * configuration or theme change does not update them by itself. Every property name
         * matches its resource name except coins.
         */
        fun initialize(context: Context) {
            red_answerfalse_alpha00 = ContextCompat.getColor(context, R.color.red_answerfalse_alpha00)
            red_answerfalse = ContextCompat.getColor(context, R.color.red_answerfalse)
            green_answertrue_alpha00 = ContextCompat.getColor(context, R.color.green_answertrue_alpha00)
            green_answertrue = ContextCompat.getColor(context, R.color.green_answertrue)
            btnGreen = ContextCompat.getColor(context, R.color.btnGreen)
            btnGreenSelected = ContextCompat.getColor(context, R.color.btnGreenSelected)
            goldColor = ContextCompat.getColor(context, R.color.goldColor)
            black_notblack = ContextCompat.getColor(context, R.color.black_notblack)
            // Declares the type on the property rather than as a delegate type argument, unlike
            // most lines here; the stored value is the same kind of Int.
            colorPrimaryDark = ContextCompat.getColor(context, R.color.colorPrimaryDark)
            colorAccent = ContextCompat.getColor(context, R.color.colorAccent)
            passedColor = ContextCompat.getColor(context, R.color.passedColor)
            failColor = ContextCompat.getColor(context, R.color.failColor)
            // The property name differs from the resource it loads, so searching for coins will
            // not find R.color.yellow_coins.
            coins = ContextCompat.getColor(context, R.color.yellow_coins)
            lightGrey = ContextCompat.getColor(context, R.color.lightGrey)
            grey_button = ContextCompat.getColor(context, R.color.grey_button)
            grey_writes = ContextCompat.getColor(context, R.color.grey_writes)
            greylight_writes = ContextCompat.getColor(context, R.color.greylight_writes)
            blue_store = ContextCompat.getColor(context, R.color.blue_store)
            blue = ContextCompat.getColor(context, R.color.blue)
            orange = ContextCompat.getColor(context, R.color.orange)
            bnv_color_background_normal = ContextCompat.getColor(context, R.color.bnv_color_background_normal)
            // Uses getColorStateList instead of getColor so the per-state colors of the resource
            // are kept; getColor would return only a single Int.
            bnv_color_items_normal = ContextCompat.getColorStateList(context, R.color.bnv_color_items_normal)
            tablayout_color_selected_normal = ContextCompat.getColor(context, R.color.tablayout_color_selected_normal)
            bnv_color_background_gold = ContextCompat.getColor(context, R.color.bnv_color_background_gold)
            // Same as the normal variant: getColorStateList keeps the per-state colors of the gold
            // resource instead of collapsing them to one Int.
            bnv_color_items_gold = ContextCompat.getColorStateList(context, R.color.bnv_color_items_gold)
            tablayout_color_selected_gold = ContextCompat.getColor(context, R.color.tablayout_color_selected_gold)
            green_event_lesson = ContextCompat.getColor(context, R.color.green_event_lesson)
            yellow_event_exam = ContextCompat.getColor(context, R.color.yellow_event_exam)
            red_event_drive = ContextCompat.getColor(context, R.color.red_event_drive)
        }
    }
}
