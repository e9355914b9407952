/*
 * Keeps the player profile as a Realm object and runs its lifecycle: creating a guest, logging in
 * from a server response, merging or deleting a guest's data, and logging out. Coins, kilometers,
 * reward and extra-game cooldowns and school membership are changed inside transactions on the
 * stored player. Most of these changes then call CurrentPlayerWrapper.notifyPlayer so the app
 * refreshes. Uid, token and school code are mirrored into @Ignore threadSafe fields on each get
 * and set. isServerLogged, isLocalOrServerLogged and the login code read those mirrors. Gold mode
 * lives in default shared preferences with an in-memory cache.
 */
package eu.brilavel.quizpatente.models.realm

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.text.format.DateUtils
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.extensions.copy
import eu.brilavel.quizpatente.extensions.getAs1or0
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.extensions.getAsDate
import eu.brilavel.quizpatente.extensions.ktize
import eu.brilavel.quizpatente.extensions.nowSeconds
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.http.school.HttpSchool
import eu.brilavel.quizpatente.models.http.sync.HttpUserToUpdate
import eu.brilavel.quizpatente.models.http.user.HttpGenericLoginRs
import eu.brilavel.quizpatente.models.http.user.HttpUser
import eu.brilavel.quizpatente.models.interfaces.IUser
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.CountDownTimerEditable
import io.customerly.Customerly
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import kotlin.reflect.KMutableProperty1

/**
 * getUserType returns these same numbers as literals: 2 when fbid is set, else 1 when a token is
 * set, else 0.
 */
const val USERTYPE_LOCAL = 0
const val USERTYPE_EMAIL = 1
const val USERTYPE_FB = 2
/**
 * UID_LOCAL is the uid newLocalAndLogin gives a guest and the only uid whose records
 * deleteUserData removes. UID_UNKNOWN matches the -1 default that isLocalOrServerLogged tests.
 */
const val UID_LOCAL = 0L
const val UID_UNKNOWN = -1L

@RealmClass
open class RealmPlayer() : RealmObject(), IUser {
	/**
	 * Primary key, so copyToRealmOrUpdate in login replaces any stored player with the same uid.
	 * Both reading and writing refresh threadSafeUid.
	 */
	@PrimaryKey
	override var uid: Long = -1
		get() {
			this.threadSafeUid = field
			return field
		}
		set(value) {
			field = value
			this.threadSafeUid = field
		}

	override var name: String? = null

	override var surname: String? = null

	override var gender: String? = null
		set(value) {
			// Only "M" and "F" are kept; anything else, including lowercase or empty input, is
			// stored as null.
			field = when(value) {
				"M" -> "M"
				"F" -> "F"
				else -> null
			}
		}

	/**
	 * School id; hasSchool treats both null and 0 as no school.
	 */
	override var sid: Long? = null

	/**
	 * Not persisted; caches the school for the getter below.
	 */
	@Ignore
	private var _school: RealmSchool? = null
	/**
	 * Returns null when sid is null. Otherwise it reuses the cache when its sid matches and
	 * reloads through RealmSchool.get otherwise. Example: the cache holds sid 5 and sid is now 7,
	 * so the cache is dropped and reloaded.
	 */
	val school: RealmSchool? get() {
		if (this.sid == null) {
			_school = null
			return null
		}
		var out = _school
		if (out != null) {
			if (out.sid != this.sid) {
				out = null
				_school = out
			}
		}
		if (out == null) {
			out = RealmSchool.get(null, this)
			_school = out
		}
		return out
	}

	/**
	 * Pending code entered by the player. checkSchoolCode prompts while it is non-empty and no
	 * school is linked, and a valid updateSchool clears it.
	 */
	var schoolCode: String? = null
		get() {
			this.threadSafeSchoolCode = field
			return field
		}
		set(value) {
			field = value
			this.threadSafeSchoolCode = field
		}

	override var fbid: String? = null

	/**
	 * Mirror of token; the constructor and login also set it directly.
	 */
	@Ignore
	var threadSafeToken: String? = null

	override var token: String? = null
		get() {
			this.threadSafeToken = field
			return field
		}
		set(value) {
			field = value
			this.threadSafeToken = field
		}

	override var fbToken: String? = null

	@Ignore
	var threadSafeUid: Long = -1

	@Ignore
	var threadSafeSchoolCode: String? = null

	/**
	 * New players get the current time. login and deleteUserData reset it to Date(0), and a merge
	 * moves it back at least one day.
	 */
	var loggedAt: Date = Date()

	var birthday: Date? = null

	override var email: String? = null

	override var course: String? = null

	override var courseDetail: String? = null

	override var language: String? = null

	/**
	 * A new player starts with 10 coins.
	 */
	override var currentCoins: Long = 10

	override var currentKilometers: Long = 0

	/**
	 * Stored as 1 or 0 by setPro and the school methods.
	 */
	override var isPro: Int? = null

	fun setPro(pro: Boolean) {
		this.isPro = pro.getAs1or0()
	}

	/**
	 * Epoch seconds after which the next reward may be collected; 0 means available now.
	 */
	internal var rewardAvailableAt: Long = 0
	/**
	 * Pro players read 0 here, so extras are always open for them while the stored value stays
	 * unchanged.
	 */
	internal var extraAvailableAt: Long = 0
		get() = if(this.isProBoolean) 0 else field

	/**
	 * Creates an unmanaged player with the given uid; newLocalAndLogin passes 0 for a guest.
	 */
	constructor(playerID : Long) : this() {
		this.uid = playerID
	}
	/**
	 * Builds the player stored at login. A previous player's data is copied first and the server
	 * user is applied second, so server values win where both set a field. The server token also
	 * fills threadSafeToken at once.
	 */
	constructor(upgradePlayer: RealmPlayer?,
	            httpUser: HttpUser?) : this() {
		upgradePlayer?.let { this.applyRealmPlayerData(it) }
		httpUser?.let {
			this.applyIUserData(it, true)
			this.birthday = it.birthday?.getAsDate()
			this.threadSafeToken = it.token
		}
	}

	/**
	 * Copies profile fields, uid, birthday, both cooldowns, school code and loggedAt from another
	 * player. Any exception from the birthday copy is swallowed, so birthday stays unset while the
	 * later copies still run.
	 */
	private fun applyRealmPlayerData(fromPlayer: RealmPlayer) {
		this.applyIUserData(fromPlayer, false)
		fromPlayer.copy(arrayOf<KMutableProperty1<RealmPlayer, *>>(RealmPlayer::uid), this)
		try {
			fromPlayer.copy(arrayOf<KMutableProperty1<RealmPlayer, *>>(RealmPlayer::birthday), this)
		} catch (e: Exception) {}
		fromPlayer.copy(arrayOf<KMutableProperty1<RealmPlayer, *>>(RealmPlayer::rewardAvailableAt, RealmPlayer::extraAvailableAt), this)
		fromPlayer.copy(arrayOf<KMutableProperty1<RealmPlayer, *>>(RealmPlayer::schoolCode), this)
		fromPlayer.copy(arrayOf<KMutableProperty1<RealmPlayer, *>>(RealmPlayer::loggedAt), this)
		this.threadSafeToken = fromPlayer.token
	}

	/**
	 * Replaces the totals with the given values. With both amounts 0, updateCoinsKilometers does
	 * nothing, so the totals stay as they are.
	 */
	fun setCoinsKilometers(amountCoins: Long = 0, amountKilometers: Long = 0, sync: Boolean = true) {
		this.updateCoinsKilometers(amountCoins, amountKilometers, { realmPlayer, coins, kilometers ->
			realmPlayer.currentCoins = coins
			realmPlayer.currentKilometers = kilometers
		}, sync)
	}

	/**
	 * Adds deltas, which may be negative: 100 coins plus -30 leaves 70.
	 */
	fun addCoinsKilometers(amountCoins: Long = 0, amountKilometers: Long = 0, sync: Boolean = true) {
		this.updateCoinsKilometers(amountCoins, amountKilometers, { realmPlayer, coins, kilometers ->
			realmPlayer.currentCoins += coins
			realmPlayer.currentKilometers += kilometers
		}, sync)
	}

	/**
	 * Returns early when both amounts are 0. Otherwise it applies updateHow in a transaction on
	 * this player, then notifies and forwards sync.
	 */
	private fun updateCoinsKilometers(amountCoins: Long = 0, amountKilometers: Long = 0,
	                                  updateHow: (RealmPlayer, Long, Long) -> Unit, sync: Boolean = true) {
		if(amountCoins != 0L || amountKilometers != 0L) {
			this.transaction { realmPlayer ->
				updateHow(realmPlayer, amountCoins, amountKilometers)
			}
			CurrentPlayerWrapper.notifyPlayer(this, sync)
		}
	}

	@Deprecated(message = "Call RealmCoins functions", replaceWith = ReplaceWith("RealmCoins.onDisplayValue"))
	fun coinsDisplay(): String {
		return this.currentCoins.ktize()
	}

	@Deprecated(message = "Call RealmKilometers functions", replaceWith = ReplaceWith("RealmKilometers.onDisplayValue"))
	fun kilometersDisplay(): String {
		return this.currentKilometers.ktize()
	}

	/**
	 * The player's name is always the first format argument, and args follow it.
	 */
	fun formatWithName(context: Context, @StringRes format: Int, vararg args: Any?): String {
		return context.getString(format, this.name, *args)
	}

	/**
	 * The update body carries only gender, course, courseDetail and language.
	 */
	fun toUpload(): HttpUserToUpdate {
		return HttpUserToUpdate(
			gender = this.gender,
			course = this.course,
			courseDetail = this.courseDetail,
			language = this.language
		)
	}

	fun getDbDisplayName(context: Context): String {
		return DbManager.getDbDisplayName(context, this.course, this.courseDetail, this.language)
	}

	fun hasSchool(): Boolean {
		return this.sid != null && this.sid != 0L
	}

	/**
	 * A guest has uid 0 and counts here; only the -1 default does not. isServerLogged instead
	 * needs a token.
	 */
	fun isLocalOrServerLogged(): Boolean = this.threadSafeUid != -1L
	val isServerLogged: Boolean get() = this.threadSafeToken != null

	fun getUserType(): Int {
		return if (this.fbid != null) 2 else if (this.token != null) 1 else 0
	}

	/**
	 * In one transaction on the current player, it sets a 600-second cooldown (60 × 10) and adds 5
	 * coins, then notifies with sync.
	 */
	fun onRewardReceived() {
		CurrentPlayerWrapper.get().transaction { realmPlayer ->
			realmPlayer.rewardAvailableAt = nowSeconds() + 60 * 10
			realmPlayer.currentCoins += 5
		}
		CurrentPlayerWrapper.notifyPlayer(this, true)
	}

	/**
	 * Locks extras for 600 seconds; this does not notify.
	 */
	fun onExtragamePlayed() {
		this.transaction { it.extraAvailableAt = nowSeconds() + 60 * 10 }
	}

	/**
	 * Notifies without sync only when extras are playable now.
	 */
	fun checkExtrasAndNotify() {
		if (this.canPlayExtra())
			CurrentPlayerWrapper.notifyPlayer(this, false)
	}
	/**
	 * A value of zero or below means available: rewardAvailableAt 1000 and now 1200 give -200, so
	 * canReward is true.
	 */
	fun nextRewardIn(): Long = this.rewardAvailableAt - nowSeconds()
	fun canReward(): Boolean = this.nextRewardIn() <= 0
	fun nextExtraIn(): Long = this.extraAvailableAt - nowSeconds()
	fun canPlayExtra(): Boolean = this.isProBoolean || this.nextExtraIn() <= 0
	fun unlockExtra() {
		this.transaction { it.extraAvailableAt = 0L }
		CurrentPlayerWrapper.notifyPlayer(this, false)
	}
	/**
	 * Starts a one-second countdown to rewardAvailableAt, or calls ifCanPlayNow at once if the
	 * reward is already due. The length adds one second: rewardAvailableAt 1060 and now 1000 give
	 * 61000 ms.
	 */
	fun rewardVideoCountDown(textView: TextView,
	                         onTick: (TextView, Long, String) -> Unit = { myTextView, milsecLeft, formatted2digit1digit ->
		                         myTextView.text =  formatted2digit1digit
	                         },
	                         ifCanPlayNow: ((TextView) -> Unit)) {
		val rewardAvailableAt = this.rewardAvailableAt
		val now = nowSeconds()
		if (rewardAvailableAt > now) {
			// The view is held weakly; once it is gone, the next tick cancels the timer.
			val weakTextView = textView.weak()
			// the running timer is kept in the view's tag so it can be cancelled later
			val timer = object : CountDownTimerEditable(1000 * (rewardAvailableAt - now + 1), 1000) {
				override fun onTick(millisLeft: Long) {
					val weakRef = weakTextView
					val textView = if (weakRef != null) weakRef.get() else null
					if (textView != null) {
						onTick(textView, millisLeft, DateUtils.formatElapsedTime(millisLeft / 1000))
					} else {
						this.cancel()
					}
				}

				// Unbinds the timer from the view so cancelRewardVideoCountDown finds nothing
				// stale.
				override fun onFinish() {
					weakTextView?.get()?.setTag(R.id.reward_extra_countdownTimer, null)
				}
			}
			textView.setTag(R.id.reward_extra_countdownTimer, timer)
			timer.start()
		} else {
			ifCanPlayNow(textView)
		}
	}

	/**
	 * Cancels and unbinds a timer stored under the countdown tag; if the tag holds no timer,
	 * nothing happens.
	 */
	fun cancelRewardVideoCountDown(textView: TextView) {
		(textView.getTag(R.id.reward_extra_countdownTimer) as? CountDownTimerEditable)?.let { timer ->
			timer.cancel()
			textView.setTag(R.id.reward_extra_countdownTimer, null)
		}
	}

	/**
	 * Writes the preference and the cache. It notifies only when the request differs from
	 * isGoldEnabled, which is false for any non-pro player.
	 */
	fun setGoldEnabled(context: Context, enabled: Boolean) {
		val notify = this.isGoldEnabled(context) != enabled
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
		sharedPreferences.edit().putBoolean("GOLD_MODE", enabled).apply()
		goldModeCached = enabled
		if (notify) {
			CurrentPlayerWrapper.notifyPlayer(this, false)
		}
	}

	/**
	 * Not persisted; stays null until the preference is first read or written.
	 */
	@Ignore
	internal var goldModeCached: Boolean? = null
	/**
	 * Requires pro. It then uses the cache, or reads and caches the preference when a context is
	 * given. With neither cache nor context it returns false.
	 */
	fun isGoldEnabled(context: Context?): Boolean {
		val cached = this.goldModeCached
		return this.isProBoolean && (cached ?: context?.let {
			val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(it)
			val out = if(sharedPreferences != null) {
				sharedPreferences.getBoolean("GOLD_MODE", false)
			} else null
			goldModeCached = out
			out
		} ?: false)
	}

	@ColorRes
	fun toGoldOrGenderColorRes(context: Context): Int {
		return if(isGoldEnabled(context)) {
			R.color.profile_header_background_gold
		} else this.toGenderColorRes()
	}


	companion object {
		/**
		 * Creates a guest with uid 0 and runs NewLocalAndLoginTransaction on it inside a
		 * transaction of the default Realm.
		 */
		fun newLocalAndLogin(): RealmPlayer {
			val newPlayer = RealmPlayer(0).toSynced()
			Realm.getDefaultInstance().executeTransaction(NewLocalAndLoginTransaction(newPlayer))
			return newPlayer
		}

		/**
		 * With a logged player and merge, that player's data is carried into the new player.
		 * Without merge, deleteUserData is called for that uid. With nobody logged, only the
		 * server user is used. Each branch then goes through login.
		 */
		fun parseAndLogin(responseLogin: HttpGenericLoginRs,
		                  merge: Boolean): RealmPlayer {
			val upgradePlayer = CurrentPlayerWrapper.get()

			val newUser = if(upgradePlayer.isLocalOrServerLogged()) {
				if (merge) {
					Realm.getDefaultInstance().transaction {
						// One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
						val yesterday = Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000.toLong()))
						// Keeps loggedAt when it is already older than a day, otherwise moves it
						// back to exactly one day ago; a login from an hour ago becomes yesterday.
						val yesterdayOrServerIfEarlier = upgradePlayer.loggedAt.takeIf { it.time < yesterday.time }
								?: yesterday
						upgradePlayer.loggedAt = yesterdayOrServerIfEarlier
						// The guest's records move to the server's uid, so the sync after the login uploads them.
						ParseAndLoginPlayerAction(upgradePlayer, responseLogin)(this)
					}
					// applyRealmPlayerData copies the moved-back loggedAt into the new player.
					RealmPlayer(upgradePlayer, responseLogin.userData).toSynced()
				} else {
					this.deleteUserData(upgradePlayer.threadSafeUid)
					RealmPlayer(null, responseLogin.userData).toSynced()
				}
			} else {
				RealmPlayer(null, responseLogin.userData).toSynced()
			}

			Realm.getDefaultInstance().executeTransaction { realm ->
				login(realm, newUser)
			}

			return newUser
		}

		/**
		 * Sets the current player's loggedAt to Date(0) and stores newPlayer. It uses the caller's
		 * open transaction if there is one and its own otherwise. Afterwards it tags crash reports
		 * with the uid, registers any email with Customerly and OneSignal, and notifies with sync.
		 */
		internal fun login(realmTransaction: Realm? = null, newPlayer: RealmPlayer) {
			val op = { realm: Realm ->
				CurrentPlayerWrapper.get().transaction(
					realm,
					{ realmPlayer -> realmPlayer.loggedAt = Date(0) }
				)
				realm.copyToRealmOrUpdate(newPlayer)
				Any()
			}

			// Realm does not allow a nested transaction, and parseAndLogin calls this from inside
			// executeTransaction.
			if(realmTransaction?.isInTransaction == true) {
				op(realmTransaction)
			} else {
				Realm.getDefaultInstance().executeTransaction { realm ->
					op(realm)
				}
			}

			newPlayer.threadSafeToken = newPlayer.token
			FirebaseCrashlytics.getInstance().setCustomKey("CURRENT_ACCOUNT", newPlayer.threadSafeUid.toString())
			FirebaseCrashlytics.getInstance().setUserId(newPlayer.threadSafeUid.toString())
			newPlayer.email?.also { email ->
				Customerly.registerUser(email, newPlayer.threadSafeUid.toString(), newPlayer.name)
				OneSignal.setEmail(email)
			}
			CurrentPlayerWrapper.notifyPlayer(newPlayer, true)
		}

		/**
		 * Deletes the current player's data and clears the support and crash-report identities
		 * before restarting the app.
		 */
		fun logout(activity: Activity) {
			val currentPlayer = CurrentPlayerWrapper.get()
			val logoutIdPlayer = currentPlayer.threadSafeUid
			this.deleteUserData(logoutIdPlayer)
			Customerly.logoutUser()
			FirebaseCrashlytics.getInstance().setUserId("")
			FirebaseCrashlytics.getInstance().setCustomKey("CURRENT_ACCOUNT", "LOG-OUT FROM $logoutIdPlayer")
			activity.restartApp(true)
		}

		/**
		 * In one explicit transaction, it resets loggedAt to Date(0) on every player whose value
		 * differs. Only for the guest uid 0 does it also delete the player and its records of each
		 * listed type. For any other uid, just the loggedAt reset happens.
		 */
		private fun deleteUserData(toDeleteID: Long = CurrentPlayerWrapper.get().threadSafeUid) {
			Realm.getDefaultInstance().apply {
				beginTransaction()
				this.where(RealmPlayer::class.java).notEqualTo("loggedAt", Date(0)).findAll()
					.forEach { realmPlayer -> realmPlayer.loggedAt = Date(0) }
				if (toDeleteID == 0L) {
					this.where(RealmPlayer::class.java).equalTo("uid", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmArgument::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmChapterUnlocked::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmCoins::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmKilometers::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmPurchase::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmQuestionDetails::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmQuizDetails::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmSchool::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
					this.where(RealmVehicle::class.java).equalTo("playerId", toDeleteID).findAll().deleteAllFromRealm()
				}
				commitTransaction()
			}
		}

	}

	/**
	 * Opens the system share chooser with a plain-text invite carrying threadSafeUid.
	 */
	fun share(activity: Activity) {
		ShareCompat.IntentBuilder.from(activity)
				.setType("text/plain")
				.setChooserTitle(activity.getString(R.string.invita_i_tuoi_amici))
				.setText("Divertiti con i Quiz della Patente! Registrati qui ora: https://invite.example/${this.threadSafeUid}")
				.startChooser();
	}

	/**
	 * Shows the connect popup only when a non-empty code is stored and no school is linked; its
	 * button runs CheckSchoolCodeClick.
	 */
	fun checkSchoolCode(activity: CommonParentActivity) {
		val schoolCode = this.schoolCode
		if (schoolCode != null && !this.hasSchool() && schoolCode.isNotEmpty()) {
			activity.showPopup(
				arrayOf(
					R.string.connettiti to CheckSchoolCodeClick(schoolCode)
				),
				title = R.string.hai_un_codice_autoscuola,
				message = R.string.connettiti_subito_autoscuola,
				dismissButton = R.string.non_ora
			)
		}
	}

	/**
	 * Stores the code first, so it persists even when the player must sign up. With a token it
	 * sends the join request, and the success and failure handlers hold the activity weakly.
	 * Without a token it shows the sign-up popup, and nothing appears if the context is not a
	 * CommonParentActivity.
	 */
	fun addSchoolCode(schoolCode: String, cpActivity: Context? = null, failureAlert: Boolean) {
		this.transaction {
			it.schoolCode = schoolCode
		}
		if(this.isServerLogged) {
			val reference = cpActivity.asCPA()?.weak()
			ApiManager.user_addUserToSchool(schoolCode).subscribeFull(
					AddSchoolCodeSuccess(reference, failureAlert),
					AddSchoolCodeFailure(failureAlert, reference)
			)
		} else {
			cpActivity.asCPA()?.showPopup(
				arrayOf(
					R.string.registrati_con_facebook to AddSchoolCodeFbLogin,
					R.string.registrati_con_email_password to AddSchoolCodeEmailLogin
				),
				title = R.string.iscriviti_ora,
				message = R.string.per_collegarti_autoscuola_account,
				dismissButton = R.string.non_ora
			)
		}
	}

	/**
	 * An expired license unlinks the school only if it is the one linked now. A valid license
	 * links it, clears the pending code, grants pro and caches a new school item for this uid.
	 */
	fun updateSchool(httpSchool: HttpSchool, notify: Boolean) {
		if(httpSchool.isLicenseExpired) {
			if (this.sid == httpSchool.sid) {
				this.transaction {
					it.sid = null
					it.isPro = 0
					it._school = null
				}
				if(notify)
					CurrentPlayerWrapper.notifyPlayer(this, false)
			}
		} else {
			this.transaction {
				it.sid = httpSchool.sid
				it.schoolCode = null
				it.isPro = 1
				it._school = httpSchool.toNewRealmItem(playerId = this.threadSafeUid)
			}
			if(notify)
				CurrentPlayerWrapper.notifyPlayer(this, false)
		}
	}
	/**
	 * Only stores the code; no server request is made here.
	 */
	fun updateSchool(schoolCode: String, notify: Boolean) {
		this.transaction {
			it.schoolCode = schoolCode
		}
		if(notify)
			CurrentPlayerWrapper.notifyPlayer(this, false)
	}
	/**
	 * Sets sid to null, while KickOutFromSchoolAction sets it to 0; hasSchool treats both as no
	 * school.
	 */
	fun kickOutFromSchool(notify: Boolean) {
		this.transaction {
			it.sid = null
			it.isPro = 0
			it._school = null
		}
		if(notify)
			CurrentPlayerWrapper.notifyPlayer(this, false)
	}

	/**
	 * Extends the IUser value so that any linked school also makes the player pro.
	 */
	override val isProBoolean: Boolean get() = super.isProBoolean || this.hasSchool()
}
