/*
 * Sets up the app's shared services once per process when it starts: analytics and remote config,
 * the support chat, push, sounds, time sync, emoji fonts and the rating prompt. Most of the steps
 * are singleton initializers that later screens depend on. The local database is opened with
 * encryption and a step-by-step schema migration before the shared model wrappers are loaded from
 * it. The installer's package name is found once and then reused for analytics and for choosing
 * the store the rating prompt links to.
 */
package eu.brilavel.quizpatente.application

import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.jonasrottmann.realmbrowser.RealmBrowser
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.SplashActivity
import eu.brilavel.quizpatente.activity.quiz.game.Game4SignalsActivity
import eu.brilavel.quizpatente.activity.quiz.game.GameCardActivity
import eu.brilavel.quizpatente.activity.quiz.game.GameGuessSignalActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.QuizMinActivity
import eu.brilavel.quizpatente.activity.quiz.ministeriali.QuizMinPreCorrectionActivity
import eu.brilavel.quizpatente.extensions.analyticsUserPropertyInstallerPackageName
import eu.brilavel.quizpatente.manager.LocationManager
import eu.brilavel.quizpatente.manager.NtpManager
import eu.brilavel.quizpatente.manager.OneSignalManager
import eu.brilavel.quizpatente.manager.ScheduledNotificationsManager
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.models.http._installerPackageName
import eu.brilavel.quizpatente.models.local.ChapterUnlockedWrapper
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.local.IBehaviorSubjectObserverWrapper
import eu.brilavel.quizpatente.models.local.VerifiedArgumentWrapper
import eu.brilavel.quizpatente.utils.Colors
import hotchemi.android.rate.AppRate
import hotchemi.android.rate.StoreType
import io.customerly.Customerly
import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import eu.brilavel.quizpatente.utils.eg_apprate_message

class QpApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // The Firebase app must exist before the remote config instance is requested on the next
        // line.
        FirebaseApp.initializeApp(this)
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.firebase_config_default)
        // Must run before the chat setup, which reads Colors.blue as its tint.
        Colors.initialize(this)
        Customerly.configure(this, "YOUR_CUSTOMERLY_APP_ID", Colors.blue)
        // The chat widget is turned off on the splash, quiz and game screens.
        Customerly.disableOn(SplashActivity::class.java)
        Customerly.disableOn(QuizMinActivity::class.java)
        Customerly.disableOn(QuizMinPreCorrectionActivity::class.java)
        Customerly.disableOn(Game4SignalsActivity::class.java)
        Customerly.disableOn(GameGuessSignalActivity::class.java)
        Customerly.disableOn(GameCardActivity::class.java)
        OneSignalManager.initialize(this)
        // Runs before the lifecycle callbacks and the managers below, so the shared wrappers
        // already hold their database state.
        initRealmWithMigration()
        this.registerActivityLifecycleCallbacks(ScheduledNotificationsManager)
        LocationManager.tryInitialize(this)
        SoundsManager.initialize(this)
        NtpManager.initializeOnce(this)
        // Loads the color emoji font through a downloadable-fonts provider, which is checked
        // against the certificate array; emoji span highlighting is turned off.
        EmojiCompat.init(FontRequestEmojiCompatConfig(applicationContext, FontRequest("com.google.android.gms.fonts", "com.google.android.gms", "Noto Color Emoji Compat", R.array.com_google_android_gms_fonts_certs)).setEmojiSpanIndicatorEnabled(false))
        // Becomes null if the lookup throws or no installer is recorded; otherwise apply stores
        // the name globally and as an analytics property, then returns it unchanged.
        val installerPackageName = try {
            packageManager?.getInstallerPackageName("eu.brilavel.quizpatente")?.apply {
                _installerPackageName = this
                this@QpApplication.analyticsUserPropertyInstallerPackageName(this)
            }
        } catch (ignored: Exception) {
            null
        }
        // The prompt can appear from the third launch on, with no wait after install, and
        // reappears two days after "later"; monitor() counts this launch.
        AppRate.with(this)
                .setShowTitle(true)
                .setTitle(R.string.apprate_title)
                .setMessage(eg_apprate_message())
                .setTextRateNow(R.string.apprate_rate)
                .setTextLater(R.string.apprate_later)
                .setTextNever(R.string.apprate_never)
                .setLaunchTimes(3)
                .setInstallDays(0)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setStoreType(when (installerPackageName) {
                    "com.android.vending" -> StoreType.GOOGLEPLAY
                    "com.amazon.venezia" -> StoreType.AMAZON
                    else -> StoreType.GOOGLEPLAY
                })
                .monitor()
    }

    /**
     * The default configuration has to be set before getDefaultInstance on the later line, or that
     * call has no configuration to use.
     */
    private fun initRealmWithMigration() {
        Realm.init(this)
        val config = RealmConfiguration.Builder()
                // Realm requires a 64-byte encryption key
                .encryptionKey("REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER".toByteArray(Charsets.UTF_8))
                .schemaVersion(3)
                .migration(RealmMigrator(
                        {
                            // Step at index 0: adds orderedAllIds to an existing table, and the
                            // safe calls skip it if the schema or table is absent.
                            it.schema?.get("RealmQuizDetails")?.addField("orderedAllIds", String::class.java)
                        },
                        {
                            // Step at index 1: creates the card answer table with a required
                            // string primary key; lastSync is then made nullable.
                            it.schema?.create("RealmCardAnswer")
                                    ?.addField("playerId", Long::class.java)
                                    ?.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                                    ?.addField("qid", Int::class.java)
                                    ?.addField("createdAt", Long::class.java)
                                    ?.addField("correct", Boolean::class.java)
                                    ?.addField("type", Int::class.java)
                                    ?.addField("lastSync", Long::class.java)?.setNullable("lastSync", true)
                                    ?.addField("chapter", Int::class.java)
                                    ?.addField("lastUpdate", Long::class.java)
                        }
                ))
                .build()
        // Every later Realm.getDefaultInstance() call uses this encrypted, versioned
        // configuration.
        Realm.setDefaultConfiguration(config)
        // Registers a shortcut to the database browser for this same configuration.
        RealmBrowser.addModelsShortcut(this, config)
        val realm = Realm.getDefaultInstance()
        arrayOf<IBehaviorSubjectObserverWrapper<*>>(
                CurrentPlayerWrapper,
                CurrentVehicleWrapper,
                ChapterUnlockedWrapper,
                VerifiedArgumentWrapper).forEach {
            // Each wrapper loads its current value from this open instance.
            it.initialize(realm)
        }
    }

    // Runs the migration steps from the stored schema version up to the last one
    class RealmMigrator(private vararg val migrations: (DynamicRealm) -> Unit) : RealmMigration {
        /**
         * The step index is oldVersion minus one. For example, stored version 1 runs steps 0 and
         * 1, and stored version 2 runs only step 1. Steps run in ascending order.
         */
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            (oldVersion - 1L until migrations.size).forEach {
                migrations[it.toInt()].invoke(realm)
            }
        }
    }
}
