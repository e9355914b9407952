/*
 * Holds the bottom-navigation position constants and an extension that opens MainActivity,
 * optionally passing a tab position as the "bnvPos" extra.
 */
package eu.brilavel.quizpatente.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

// ***************************************************
// PERMISSIONS
// ***************************************************
const val PERMISSION_REQUEST_CODE_LOCATION: Int = 9999

// ***************************************************
// BOTTOM NAV VIEW
// ***************************************************
const val BNV_POS__LEARN: Int = 0
const val BNV_POS__STATS: Int = 1
const val BNV_POS__STORE: Int = 2
const val BNV_POS__RANKING: Int = 3
/**
 * Evaluates to 3 * 1,000,000 = 3,000,000, so it can never match one of the tab indices 0 to 5.
 */
const val BNV_POS__CHALLENGES: Int = (BNV_POS__RANKING * 1_000_000)
const val BNV_POS__SCHOOL: Int = 4
const val BNV_POS__HOME: Int = 5
private const val BNV_COUNT: Int = 6

private const val BNV_POS__INITIAL: Int = 5

// ============================================================
// OPEN
// ============================================================

fun Context.startMainActivity(bnvPos: Int? = null) {
    val intent = Intent(this, MainActivity::class.java)

    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and
    // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
    if (this !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

    // The extra is added only when a position is given, so a null argument leaves "bnvPos" absent
    // rather than set.
    bnvPos?.let {
        intent.putExtra("bnvPos", it)
    }

    startActivity(intent)
}
