/*
 * Hosts the main dashboard, where a bottom navigation bar swaps cached fragments into one content
 * container. In onCreate the activity starts an asynchronous database check, recolours the bar
 * from the current player, binds the store and school badges and wires the selection listener. It
 * then asks for location permission on first launch only, and routes its own starting intent
 * through onNewIntent. Every tab change, whether from a tap, an intent or the back handling, goes
 * through the listener or loadFragment. The isResumed flag, set by onResume and onPause, gates the
 * late database callback.
 */
package eu.brilavel.quizpatente.activity

import android.Manifest
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.Button

import comfortaa.ComfortaaTextView

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentPermissionActivity
import eu.brilavel.quizpatente.activity.walkthrough.startWt040DbDownloadActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvChallengesFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvIFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvInfinityHomeFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvLearnFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvSchoolFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvStatsFragment
import eu.brilavel.quizpatente.fragment.bnv.BnvStoreFragment
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.BnvBadgesManager
import eu.brilavel.quizpatente.manager.LocationManager
import eu.brilavel.quizpatente.manager.NtpManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.NoShiftComfortaaBottomNavigationView
import hotchemi.android.rate.AppRate

import eu.brilavel.quizpatente.utils.eg_aspetta_xxx
import eu.brilavel.quizpatente.utils.eg_invalid_datetime

class MainActivity : CommonParentPermissionActivity() {

    // --------------------------------------------------------------------------------------------
    // ATTRIBUTES
    // --------------------------------------------------------------------------------------------

    private var isResumed = false

    /**
     * Builds one fragment per index 0..5 by matching the index against the BNV_POS constants; any
     * index that matches none gets a BnvLearnFragment. These instances are reused on every tab
     * switch.
     */
    private val fragments = Array<BnvIFragment>(6, {
        when (it) {
            BNV_POS__LEARN -> BnvLearnFragment()
            BNV_POS__STATS -> BnvStatsFragment()
            BNV_POS__STORE -> BnvStoreFragment()
            BNV_POS__RANKING -> BnvRankingFragment()
            BNV_POS__SCHOOL -> BnvSchoolFragment()
            BNV_POS__HOME -> BnvInfinityHomeFragment()
            BNV_POS__CHALLENGES -> BnvChallengesFragment()
            else -> BnvLearnFragment()
        }
    })

    // --------------------------------------------------------------------------------------------
    // LIFECYCLE
    // --------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Read by the database-check callback, which ignores results that arrive while the
        // activity is not in the foreground.
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("Dashboard")
        setContentView(R.layout.activity_main)

        val weakThis = this.weak()

        // Check db version
        ApiManager.database_checkDatabase().subscribeFull(onNext = { forceDbRefresh: Boolean ->
            val that = weakThis.get() ?: return@subscribeFull
            if (!that.isResumed) {
                return@subscribeFull
            }

            when {

                // The server reports that the local database must be rebuilt. The download
                // walkthrough starts in update mode, and the dashboard finishes so the user cannot
                // return to it with the old data.
                forceDbRefresh -> {
                    that.startWt040DbDownloadActivity(updatingDb = true)
                    that.finish()
                }

                // On an invalid device clock, the popup's main button opens the system date
                // settings, and the cancel label is the secondary choice.
                !NtpManager.isDatetimeValid(this) -> that.showPopup(
                    arrayOf(
                        that.getString(R.string.lo_faccio_subito) to { btn: Button ->
                            btn.activity?.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                        }
                    ),
                    eg_aspetta_xxx(), eg_invalid_datetime(),
                    that.getString(R.string.cancel) //Secondary
                )

            }
        })

        // Player
        val bnv = findViewById<NoShiftComfortaaBottomNavigationView>(R.id.v_main_bnv)
        // The callback receives the player and the bar; v may be null, so recolouring is skipped
        // when the view is unavailable.
        CurrentPlayerWrapper.on(this, bnv) { player, v ->

            //Update color
            v?.activity?.let {
                // A gold-enabled player gets the gold background and item colours, otherwise the
                // normal ones, destructured from a pair.
                val (bgColor, fgColor) = if (player.isGoldEnabled(it)) {
                    Colors.bnv_color_background_gold to Colors.bnv_color_items_gold
                } else {
                    Colors.bnv_color_background_normal to Colors.bnv_color_items_normal
                }

                // The background colour is applied to the status bar, the navigation bar and the
                // bottom bar so they match.
                it.statusBarColorInt(bgColor)
                it.navigationBarColorInt(bgColor)
                v.setBackgroundColor(bgColor)

                v.itemTextColor = fgColor
                v.itemIconTintList = fgColor
            }
        }

        // BNV Badges
        val storeBadge = bnv
            .findViewById<ComfortaaTextView>(R.id.badge_store)
            .weak()

        // The badge views are held weakly so the manager callback does not keep the activity's
        // views alive; a cleared reference skips that badge.
        val schoolBadge = bnv
            .findViewById<ComfortaaTextView>(R.id.badge_school)
            .weak()

        BnvBadgesManager.on(this) {
            storeBadge.get()?.let { txt ->
                if (it.store > 0) {
                    txt.text = it.store.toString()
                    txt.visibility = View.VISIBLE
                } else {
                    txt.visibility = View.INVISIBLE
                }
            }

            schoolBadge.get()?.let { txt ->
                if (it.school > 0) {
                    txt.text = it.school.toString()
                    txt.visibility = View.VISIBLE
                } else {
                    txt.visibility = View.INVISIBLE
                }
            }
        }

        //Listeners
        bnv.setOnNavigationItemSelectedListener { bnvItem ->
            val fragmentPos = when (bnvItem.itemId) {
                R.id.bnv_stats -> BNV_POS__STATS
                R.id.bnv_store -> {
                    // Opening the store clears its badge count; the school item below does the
                    // same for its own badge.
                    BnvBadgesManager.setValues(store = 0)
                    BNV_POS__STORE
                }
                R.id.bnv_ranking -> BNV_POS__RANKING
                R.id.bnv_school -> {
                    BnvBadgesManager.setValues(school = 0)
                    BNV_POS__SCHOOL
                }
                else -> BNV_POS__HOME //Home
            }

            loadFragment(fragmentPos)

            // Returning true lets the bar mark the tapped item as selected.
            true
        }

        //Ask for location permissions only once
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag is saved before asking, so the prompt appears only once even if the user
        // dismisses it.
        val key = "ASKED_FOR_LOCATION_PERMISSION"
        if (!pref.getBoolean(key, false)) {
            pref.edit()
                .putBoolean(key, true)
                .apply()

            LocationManager.tryAskInitialize(this)
        }

        //Load from Intent
        onNewIntent(intent)

        // The rating prompt, under the conditions QpApplication gives AppRate
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent is ignored. Otherwise the "bnvPos" extra picks the tab and defaults to
        // home.
        intent ?: return

        val bnvPosFragment = intent.getIntExtra("bnvPos", BNV_POS__HOME)
        // Maps a fragment index to a menu id. LEARN has no item of its own and shares bnv_home, as
        // does any unknown index.
        val bnvPosResId = when (bnvPosFragment) {
            BNV_POS__LEARN -> R.id.bnv_home
            BNV_POS__STATS -> R.id.bnv_stats
            BNV_POS__STORE -> R.id.bnv_store
            BNV_POS__RANKING -> R.id.bnv_ranking
            BNV_POS__SCHOOL -> R.id.bnv_school
            else -> R.id.bnv_home
        }

        //Make sure we see the correct fragment
        val bnv = findViewById<NoShiftComfortaaBottomNavigationView>(R.id.v_main_bnv)
        // Changing the selection runs the listener, which loads the item's fragment. For LEARN
        // that would be the home fragment, so LEARN is then loaded explicitly over it. When the
        // item is already selected, the fragment is loaded directly.
        if (bnv.selectedItemId != bnvPosResId) {
            bnv.selectedItemId = bnvPosResId
            if (bnvPosFragment == BNV_POS__LEARN) loadFragment(bnvPosFragment)
        } else {
            loadFragment(bnvPosFragment)
        }

        // Handle the schedule data of a local notification, if any
        val scheduleBundle = intent.getParcelableExtra<ScheduledNotificationsManager.ScheduleData?>("EXTRA_SCHEDULE_DATA")
        // The schedule extra is removed after handling, so a later pass over the same intent does
        // not handle the notification again.
        ScheduledNotificationsManager.handleLocalNotificationBundle(this, scheduleBundle)
        intent.removeExtra("EXTRA_SCHEDULE_DATA")
    }

    override fun onBackPressedAfterPopup() {
        // Override the default Android behaviour (that is, application closing on back pressed)

        val bnv = findViewById<NoShiftComfortaaBottomNavigationView>(R.id.v_main_bnv)
        // Back first returns to the home tab, then to the home fragment if another fragment, such
        // as LEARN, fills that tab. Only on the visible home fragment does the default handling
        // run.
        if (bnv.selectedItemId != R.id.bnv_home) {
            // If we are NOT on the home, go back to the home
            bnv.selectedItemId = R.id.bnv_home
        } else if (!fragments[BNV_POS__HOME].isVisible) {
            // If we are on the home, but not the Infinity Home fragment, go back to it
            bnv.selectedItemId = R.id.bnv_home
        } else {
            // If we are on the home, on the right fragment, close the app
            super.onBackPressedAfterPopup()
        }

    }

    // --------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------------------------------------

    fun loadFragment(bnvPosFragment: Int) {
        // The fragments are BnvIFragment instances that are also platform Fragments, hence the
        // cast.
        val fragment = fragments[bnvPosFragment]
        val fm = fragmentManager
        // commitAllowingStateLoss lets this run even after the state is saved, for example from a
        // late callback. The cost is that the transaction may be lost on restore.
        fm
            .beginTransaction()
            .replace(R.id.main_content, fragment as Fragment)
            .commitAllowingStateLoss()

        // Called right after scheduling the asynchronous commit, so the fragment may not be
        // attached yet.
        fragment.notifyOnBnvDisplayed()
    }

    // --------------------------------------------------------------------------------------------
    // OVERRIDE METHODS
    // --------------------------------------------------------------------------------------------

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first requested permission is inspected. A fine-location result with the
        // location request code is forwarded to the home fragment, and the spread copies the
        // permissions into a plain Array<String>.
        when (permissions.firstOrNull()) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                if (requestCode == PERMISSION_REQUEST_CODE_LOCATION) {
                    (fragments[BNV_POS__HOME] as BnvInfinityHomeFragment)
                        .onRequestPermissionCallback(requestCode, arrayOf(*permissions), grantResults)
                }
            }
        }
    }

    public override fun finishAfterTransition() {
        // Calls plain finish, so the activity closes without running an exit transition.
        super.finish()
    }

}
