/*
 * Moves quiz session statistics out of a legacy SQLite database into Realm, then empties and
 * removes the legacy file. convertOldStats opens the helper, and opening it may run onCreate or
 * onUpgrade first, so the columns it selects exist. It reads every row with a NULL serverID and
 * creates one RealmQuizDetails per row, passed through toSynced. It also creates one
 * RealmQuestionDetails per question id in the row's error and correct lists. All writes share one
 * Realm transaction, and every failure is recorded to Crashlytics.
 */
package eu.brilavel.quizpatente.manager

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.brilavel.quizpatente.extensions.toSynced
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.CurrentVehicleWrapper
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.models.realm.RealmQuestionDetails
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import io.realm.Realm
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

/**
 * The constructor is private, so the helper is only opened inside convertOldStats and is closed by
 * its use block.
 */
class OldStatsDbManager private constructor(context: Context) :
    ManagedSQLiteOpenHelper(context.applicationContext, DB_FILE_NAME, null, DB_VERSION) {
    companion object {
		/**
		 * Only checks that the file is present, without opening it, so no onCreate or onUpgrade
		 * runs here.
		 */
		fun existsOldStatsDb(context: Context) : Boolean {
			return context.getDatabasePath(DB_FILE_NAME).exists()
		}

		/**
		 * The default player is read when the call is made. The result is false if any exception
		 * escapes, including one thrown while opening or upgrading the database.
		 */
		fun convertOldStats(context: Context, realmPlayer: RealmPlayer = CurrentPlayerWrapper.get()) : Boolean {
			return try {
				OldStatsDbManager(context).use {
					val realm = Realm.getDefaultInstance()
					// If the caller already holds a transaction, rows go into it and this method
					// neither commits nor cancels it.
					val needTransaction = !realm.isInTransaction
					try {
					if (needTransaction)
						realm.beginTransaction()
					// transaction is open now
					// get current player
					val realmPlayerId = realmPlayer.threadSafeUid
					// The reward is computed once and stored on every converted quiz.
					val km =
						CurrentVehicleWrapper.get().kmReward()

					// read rows without a server id
					val cursor = rawQuery(STATS_SQL__SELECT, null)
					try {
					while (cursor.moveToNext()) {
						val errors = cursor.getInt(0)
						val timestamp = cursor.getInt(1).toLong()
						val timeElapsed = cursor.getInt(2)
						val idErrors = cursor.getString(3)
						val idsCorrect = cursor.getString(4)
						val chapters = cursor.getString(5)

						// Values above 3600 are divided by 1000, for example 125000 becomes 125,
						// while 3600 stays 3600.
						val timeElapsedPost = if (timeElapsed <= 3600) timeElapsed else timeElapsed / 1000

						RealmQuizDetails.new(realm,
							realmPlayerId,
							errors,
							timestamp,
							timeElapsedPost,
							idErrors ?: "()",
							idsCorrect ?: "()",
							null,
							0,
							km,
							chapters ?: "()",
							realmPlayer.course,
							realmPlayer.courseDetail
						).toSynced(realm)

						// add error qna
						idErrors?.replace(
							"(",
							"",
							false)?.replace(
							")",
							"",
							false)?.split(',')?.asSequence()?.filter {
							it.isNotBlank()
						}?.mapNotNull {
							// Entries that are not plain integers are dropped, so "(12,7,,x)"
							// yields 12 and 7, but " 7" with a leading space is also dropped.
							it.toIntOrNull()
						}?.forEach {
							try {
								RealmQuestionDetails.new(realm,
									realmPlayerId,
									it,
									true)
							} catch (ex: Exception) {
								// A failing question id is skipped, and the rest of the ids and
								// the quiz record still go ahead.
								FirebaseCrashlytics.getInstance().recordException(ex)
							}
						}
						// add correct qna
						idsCorrect?.replace(
							"(",
							"",
							false)?.replace(
							")",
							"",
							false)?.split(',')?.asSequence()?.filter {
							it.isNotBlank()
						}?.mapNotNull {
							it.toIntOrNull()
						}?.forEach {
							try {
								RealmQuestionDetails.new(realm,
									realmPlayerId,
									it,
									false)
							} catch (ex: Exception) {
								FirebaseCrashlytics.getInstance().recordException(ex)
							}
						}
					}
					} finally {
						// Closed even when the loop throws, before the commit or rollback runs.
						cursor.close()
					}
					if (needTransaction)
						// Committed before cleanup, so a failure while deleting cannot undo the
						// converted data.
						realm.commitTransaction()
					// empty table and delete database file
					try {
						// The table is emptied first, so if the file survives, a later run finds
						// no rows to convert again.
						delete(STATS_TABLE, null, null)
						context.getDatabasePath(DB_FILE_NAME).also {
							if (it.exists())
								it.delete()
						}
					} catch (ex: Exception) {
						// Cleanup errors are only recorded, and the method still returns true.
						FirebaseCrashlytics.getInstance().recordException(ex)
					}
					} finally {
						// Rolls back only a transaction this call opened, for example when the
						// loop threw before the commit.
						if (needTransaction && realm.isInTransaction)
							realm.cancelTransaction()
						realm.close()
					}
				}
				true
			} catch (ex: Exception) {
				FirebaseCrashlytics.getInstance().recordException(ex)
				false
			}
		}
	}

    /**
     * New files get the full schema, including all the columns that were added later.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(STATS_CREATE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion <= oldVersion) {
            return
        }
        // A version 9 file runs all four ALTERs. A version 10 file adds only type and chapters,
        // and version 11 needs nothing.
        when (oldVersion) {
            1, 2, 3, 4, 5, 6, 7 -> execSqlSafe(db,
                                               STATS_CREATE,
                                               STATS_SQL__ALTER_ADD_IDERROR,
                                               STATS_SQL__ALTER_ADD_IDSCORRECT,
                                               STATS_SQL__ALTER_ADD_QUIZTYPE,
                                               STATS_SQL__ALTER_ADD_QUIZARG_CHAPTERS)
            8, 9                -> execSqlSafe(db,
                                               STATS_SQL__ALTER_ADD_IDERROR,
                                               STATS_SQL__ALTER_ADD_IDSCORRECT,
                                               STATS_SQL__ALTER_ADD_QUIZTYPE,
                                               STATS_SQL__ALTER_ADD_QUIZARG_CHAPTERS)
            10                  -> execSqlSafe(db,
                                               STATS_SQL__ALTER_ADD_QUIZTYPE,
                                               STATS_SQL__ALTER_ADD_QUIZARG_CHAPTERS)
            else                -> {
            } // do nothing
        }
    }

    /**
     * Each statement runs on its own, so an ALTER on a column that already exists fails quietly
     * and the rest still run.
     */
    private fun execSqlSafe(db: SQLiteDatabase, vararg queries: String) {
        for (query in queries) {
            try {
                db.execSQL(query)
            } catch (ex: SQLException) {
                // skip statements that fail
            }
        }
    }

}
