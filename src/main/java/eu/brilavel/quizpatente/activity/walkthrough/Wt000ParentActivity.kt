/*
 * Routes the user through the walkthrough screens and carries walkthrough state from one screen to
 * the next. Each screen calls next(), which checks the current player in a fixed order. With no
 * logged player, it first restores or creates one from the encrypted account preferences, then
 * calls itself again. Once a player exists, it sends the user to course selection, database
 * download or the main screen. The values read from the intent in onCreate are re-attached by the
 * startActivity override, so every screen launched from here inherits them.
 */
package eu.brilavel.quizpatente.activity.walkthrough

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.ImageView
import android.widget.Toast

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.startMainActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.checkConnection
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.manager.OldStatsDbManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.utils.crypt.CryptUtils

abstract class Wt000ParentActivity : CommonParentActivity() {

    /**
     * Set from the intent extra or by setLoggedInThisWalkthrough; once true, startActivity adds
     * the flag to every intent it launches.
     */
    private var loggedInThisWalkthrough = false
    private var bnvPos: Int? = null
    private var scheduleData: ScheduledNotificationsManager.ScheduleData? = null

    protected var locationSet: Boolean = false
    protected var shownLogged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loggedInThisWalkthrough = intent.getBooleanExtra(EXTRA_LOGGED_IN_THIS_WT, false)
        // -1 is the "absent" default and becomes null, so a position of -1 itself cannot be passed
        // along.
        bnvPos = intent.getIntExtra("bnvPos", -1).takeIf { it != -1 }
        scheduleData = intent.getParcelableExtra("EXTRA_SCHEDULE_DATA")
    }

    /**
     * Each branch either starts another screen or creates a player and calls next() again, which
     * then moves on to the course and database checks.
     */
    fun next(saraIv: ImageView? = null, ignoreAndDeleteOldAppDatas: Boolean = false) {
        val currentPlayer = CurrentPlayerWrapper.get()
        val course = currentPlayer.course
        val courseDetail = currentPlayer.courseDetail
        val language = currentPlayer.language
        when {
            currentPlayer.isLocalOrServerLogged().not() -> {
                // Null when there is no stored account or the decrypted text is not a number.
                var storedId = CryptUtils.decryptString(PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity).getString("PREFS_ACCOUNT_STORED__ID", null))?.toLongOrNull()
                // Clearing the stored keys and nulling storedId makes the flow below take the
                // new-guest branch.
                if (ignoreAndDeleteOldAppDatas) {
                    PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity).edit().run {
                        remove("PREFS_ACCOUNT_STORED__ID")
                        try {
                            remove("PREFS_ACCOUNT_STORED__TOKEN${storedId}")
                            remove("PREFS_ACCOUNT_STORED__DBTYPE${storedId}")
                        }
                        catch (ignore: Exception) { }
                        apply()
                    }
                    storedId = null
                }
                val storedDbType = storedId?.let {
                    CryptUtils.decryptString(PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity).getString("PREFS_ACCOUNT_STORED__DBTYPE$it", null))
                }
                // Deletes the stored account's database files in all three languages, e.g. dbType
                // "X" gives db_XIT.sqlite, db_XFR.sqlite and db_XDE.sqlite.
                storedDbType?.let { dbType ->
                    sequenceOf("IT", "FR", "DE")
                        .mapNotNull { lang -> getDatabasePath("db_$dbType$lang.sqlite").takeIf { it.exists() } }
                        .forEach { db ->
                            try {
                                db.delete()
                            }
                            catch (ignore: Exception) { }
                        }
                }
                when {
                    storedId != null -> {
                        // An id of -1 marks a local-only account, restored offline in the else
                        // branch by name.
                        if(storedId != -1L) {
                            // Token login needs the network; offline, the restore-session screen
                            // is shown and the stored keys stay in place.
                            if (checkConnection()) {
                                try {
                                    CryptUtils.decryptString(PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity)
                                        .getString("PREFS_ACCOUNT_STORED__TOKEN$storedId", null))
                                        .let { token ->
                                            if(token == null || token == "<--GUEST_TOKEN-->") {
                                                RealmPlayer.newLocalAndLogin().transaction { newPlayer ->
                                                    newPlayer.name = "Ospite"
                                                    newPlayer.gender = "M" // di default
                                                }
                                                setLoggedInThisWalkthrough()
                                                next()
                                            }
                                            else {
                                                // The callbacks reach the activity only through a
                                                // weak reference, so they do nothing if it is gone.
                                                var weakThis = this.weak()
                                                // order: onNext, onError, onComplete, onSubscribe
                                                ApiManager.user_tokenLogin(
                                                    token
                                                ).subscribeFull({ currentPlayer ->
                                                    weakThis.get()?.let { _walkthroughActivity ->
                                                        _walkthroughActivity.setLoggedInThisWalkthrough()
                                                        Toast.makeText(
                                                            _walkthroughActivity.applicationContext,
                                                            currentPlayer.formatWithName(_walkthroughActivity, R.string.logged_as_xxx),
                                                            Toast.LENGTH_LONG
                                                        ).show()

                                                        // Old statistics are converted into the player just
                                                        // logged in before the flow continues.
                                                        if (OldStatsDbManager.existsOldStatsDb(_walkthroughActivity)) {
                                                            OldStatsDbManager.convertOldStats(_walkthroughActivity, currentPlayer)
                                                        }

                                                        _walkthroughActivity.next(saraIv)
                                                    }
                                                }, {
                                                    // A failed token login still lets the user continue,
                                                    // as a new local guest.
                                                    weakThis.get()?.let { _walkthroughActivity ->
                                                        _walkthroughActivity.hideProgress()
                                                        // nel caso di errore, si può comunque continuare come locale
                                                        RealmPlayer.newLocalAndLogin().transaction { newPlayer ->
                                                            newPlayer.name = "Ospite"
                                                            newPlayer.gender = "M" // di default
                                                        }
                                                        _walkthroughActivity.setLoggedInThisWalkthrough()
                                                        _walkthroughActivity.next(saraIv)
                                                    }
                                                }, {
                                                    // Progress is shown on subscribe and hidden on
                                                    // completion; the error callback hides it itself.
                                                    weakThis.get()?.hideProgress()
                                                }, {
                                                    weakThis.get()?.showProgress()
                                                })
                                            }
                                        }

                                    // The stored keys are removed as soon as the login has
                                    // started, without waiting for its result. The request already
                                    // holds the token, so a later next() will not try the same
                                    // account again.
                                    PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity).edit().run {
                                        remove("PREFS_ACCOUNT_STORED__ID")
                                        remove("PREFS_ACCOUNT_STORED__TOKEN$storedId")
                                        remove("PREFS_ACCOUNT_STORED__DBTYPE$storedId")
                                        apply()
                                    }
                                } catch(e: Exception) {
                                    // If the steps above throw, only the id key is removed; the
                                    // token and db-type keys remain.
                                    PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity).edit().remove("PREFS_ACCOUNT_STORED__ID").apply()
                                }
                            }
                            else {
                                startWt015RestoreSessionActivity(saraIv)
                            }
                        }
                        else {
                            // Local account: its stored name is reused, with the guest name as
                            // fallback.
                            val storedName = CryptUtils.decryptString(PreferenceManager.getDefaultSharedPreferences(this@Wt000ParentActivity)
                                .getString("PREFS_ACCOUNT_STORED__NAME$storedId", null))

                            RealmPlayer.newLocalAndLogin().transaction { newLocalPlayer ->
                                newLocalPlayer.name = storedName ?: "Ospite"
                                if(OldStatsDbManager.existsOldStatsDb(this@Wt000ParentActivity)) {
                                    OldStatsDbManager.convertOldStats(this@Wt000ParentActivity, newLocalPlayer)
                                }
                            }

                            setLoggedInThisWalkthrough()
                            next(saraIv)
                        }
                    }
                    else -> { // null
                        // nel caso di errore, si può comunque continuare come locale
                        RealmPlayer.newLocalAndLogin().transaction { newPlayer ->
                            newPlayer.name = "Ospite"
                            newPlayer.gender = "M" // di default
                        }
                        // The recursive call now finds a logged player and moves on to the course
                        // checks.
                        setLoggedInThisWalkthrough()
                        next()
                    }
                }
            }
            // A missing course or language, or a combination the database manager rejects, sends
            // the user to course selection.
            course == null || language == null || DbManager.checkCourseCourseDetailsLanguage(course, courseDetail, language).not() -> {
                startWt030DbActivity(saraIv)
            }
            // The selected database could not be opened, so it is downloaded first.
            !DbManager.init(this, course, courseDetail, language) -> {
                startWt040DbDownloadActivity()
            }
            else -> {
                // Everything is in place: old stats migration is completed, sync is fired without
                // waiting, and the main screen opens.
                DbManager.completeOldStatsMigration()
                ApiManager.sync()
                    ?.subscribeFull()

                startMainActivity()
                // This result code is the one onActivityResultPropagateFinishCheck accepts, so the
                // walkthrough screens beneath also close.
                finish_propagateFinish(100000)
            }
        }
    }

    /**
     * True while the preference has never been cleared (it defaults to true) and the player has no
     * school.
     */
    private fun shouldAskPostion(player: RealmPlayer) =  with(PreferenceManager.getDefaultSharedPreferences(this)) { getBoolean("SHOULD_ASK_POSITION", true) && player.hasSchool().not() }

    /**
     * Every activity started from a walkthrough screen gets the login flag, bottom-navigation
     * position and schedule data, so they survive the whole chain.
     */
    public override fun startActivity(intent: Intent?, options: Bundle?) {
        if(loggedInThisWalkthrough) {
            intent?.putExtra(EXTRA_LOGGED_IN_THIS_WT, true)
        }
        bnvPos?.let {
            intent?.putExtra("bnvPos", it)
        }
        scheduleData?.let {
            intent?.putExtra("EXTRA_SCHEDULE_DATA", it)
        }
        super.startActivity(intent, options)
    }

    fun setLoggedInThisWalkthrough() {
        loggedInThisWalkthrough = true
    }

    /**
     * After the popup, going back just closes this screen.
     */
    override fun onBackPressedAfterPopup() {
        finish()
    }

    /**
     * Both arguments are ignored; any call stops shouldAskPostion from asking again for good.
     */
    fun setLocationSet(asked: Boolean, granted: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("SHOULD_ASK_POSITION", false).apply()
        locationSet = true
    }

    /**
     * Matches the code passed to finish_propagateFinish in next().
     */
    override fun onActivityResultPropagateFinishCheck(resultCode: Int) = resultCode == 100000
}

/**
 * Intent key for the flag that a login happened in this walkthrough, read in onCreate and written
 * by startActivity.
 */
const val EXTRA_LOGGED_IN_THIS_WT = "EXTRA_LOGGED_IN_THIS_WT"
