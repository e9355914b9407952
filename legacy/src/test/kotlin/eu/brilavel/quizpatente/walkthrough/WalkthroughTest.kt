/*
 * Checks the first-run walkthrough and the restore of an account kept by the previous app. Each
 * test gets its own local server from the field initializer, stopped in @After, and launches the
 * app through LegacyDriver. Screens are identified by the activity's simple name. Three tests
 * store an account before launch. The fullest of them also prepares an old question file and an
 * old stats database, then reads Realm, the database files and the preferences to see what was
 * migrated and what was removed.
 */
package eu.brilavel.quizpatente.walkthrough

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.manager.DB_FILE_NAME
import eu.brilavel.quizpatente.manager.STATS_CREATE
import eu.brilavel.quizpatente.manager.STATS_TABLE
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** First run and restore of the previous version's account and stats. */
@RunWith(RobolectricTestRunner::class)
class WalkthroughTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server.
     */
    private val server = LegacyDriver.startServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun firstRunChoosesLicenceAndDownloadsTheQuestions() {
        var screen = next(LegacyDriver.launch())
        assertEquals("Wt030DbActivity", screen.javaClass.simpleName)
        click(screen, "Seleziona la patente")
        click(screen, "eg_patente_label_type_ab")
        click(screen, "Italiano")
        click(screen, "Avanti")
        screen = next(screen)
        assertEquals("Wt040DbDownloadActivity", screen.javaClass.simpleName)
        screen = next(screen)
        assertEquals("MainActivity", screen.javaClass.simpleName)
        assertTrue(texts(screen).containsAll(listOf("Home", "Crea il tuo quiz")))
        val player = CurrentPlayerWrapper.get()
        assertEquals(listOf("Ospite", "AB", "IT"), listOf(player.name, player.course, player.language))
        // The downloaded AB/IT question file has to exist on disk after the download screen.
        assertTrue(app.getDatabasePath("dbAB.IT.sqlite").exists())
        // Reading question 2 back from the downloaded file shows that its contents can be queried.
        assertEquals("Il marciapiede fa parte della carreggiata.", SqlQuestion.CREATOR.listByIds("(2)", 1).single().question)
    }

    @Test
    fun storedAccountIsRestoredWithItsOldStats() {
        LegacyDriver.storeAccount(501, "legacy-token-giulia-501", "B")
        // The parent folders are created first because the databases folder may not exist yet; the
        // test later checks that this file is deleted.
        app.getDatabasePath("db_BIT.sqlite").apply { parentFile!!.mkdirs(); writeText("old") }
        // Builds the old stats database: the stats table, schema version 12 and one quiz row.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DB_FILE_NAME), null).use { db ->
            db.execSQL(STATS_CREATE)
            db.version = 12
            db.insert(STATS_TABLE, null, ContentValues().apply {
                // TimeElapsed 95000 comes back as elapsedTime 95 below, and the Timestamp is kept
                // unchanged as the quiz date.
                put("Errors", 1); put("Timestamp", 1600000000); put("TimeElapsed", 95000)
                // Question 3 is listed as wrong and questions 1 and 2 as correct, with a trailing
                // comma; chapters is empty, so the migration has to fill them in.
                put("id_error", "(3)"); put("ids_correct", "(1,2,)"); put("chapters", "()")
            })
        }

        LegacyDriver.toMain(LegacyDriver.launch())

        val player = CurrentPlayerWrapper.get()
        // The stored uid 501 is kept, and the player becomes Giulia on course AB.
        assertEquals(listOf(501L, "Giulia", "AB"), listOf(player.threadSafeUid, player.name, player.course))
        val realm = Realm.getDefaultInstance()
        val quiz = realm.where(RealmQuizDetails::class.java).findAll().single()
        assertEquals(listOf(501L, 1600000000L, 95, "(3)"), listOf(quiz.playerId, quiz.date, quiz.elapsedTime, quiz.wrongIds))
        // chapters come from the downloaded questions (DbManager.completeOldStatsMigration)
        val questions = realm.where(RealmQuestionDetails::class.java).findAll().associate { it.qid to (it.error to it.chapter) }
        // Questions 1 and 2 are correct answers in chapter 1, and question 3 is a wrong answer in
        // chapter 2.
        assertEquals(mapOf(1 to (false to 1), 2 to (false to 1), 3 to (true to 2)), questions)
        // After migration, the old stats database, the old question file and the stored account id
        // are all gone.
        assertFalse(app.getDatabasePath(DB_FILE_NAME).exists())
        assertFalse(app.getDatabasePath("db_BIT.sqlite").exists())
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("PREFS_ACCOUNT_STORED__ID"))
    }

    @Test
    fun storedAccountWithoutConnectionAsksToConnect() {
        LegacyDriver.storeAccount(501, "legacy-token-giulia-501")
        // With no active network, the stored account cannot be checked with the server.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        val screen = next(LegacyDriver.launch())

        assertEquals("Wt015RestoreSessionActivity", screen.javaClass.simpleName)
        // The stored token stays in the preferences for a later restore.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("PREFS_ACCOUNT_STORED__TOKEN501"))
    }

    @Test
    fun storedAccountRefusedByTheServerGoesOnAsGuest() {
        // The server refuses this token, so the app drops to a guest and goes to the licence
        // choice.
        LegacyDriver.storeAccount(501, "legacy-token-expired-501")

        val screen = next(LegacyDriver.launch())

        assertEquals("Wt030DbActivity", screen.javaClass.simpleName)
        assertEquals("Ospite", CurrentPlayerWrapper.get().name)
    }
}
