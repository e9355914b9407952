/*
 * Holds the legacy database's file name, version, table and column names, and the SQL that
 * OldStatsDbManager uses to create, upgrade and read it. The JvmName keeps the generated class
 * name fixed for Java callers.
 */
@file:JvmName("OldStatsDbManagerKt")

package eu.brilavel.quizpatente.manager

const val DB_FILE_NAME  = "dbQuizPatente"
/**
 * Opening a file stored with a lower version makes the helper run onUpgrade.
 */
const val DB_VERSION    = 12

const val STATS_TABLE               = "NEW_SessionStats"
const val STATS_ID                  = "_id"
const val STATS_SERVERID            = "serverID"
const val STATS_ERRORS              = "Errors"
/**
 * Declared as a text column in the schema but read with getInt during conversion.
 */
const val STATS_TIMESTAMP_LONG_SECONDS = "Timestamp"
const val STATS_TIMEELAPSED         = "TimeElapsed"

const val STATS_NEW_TIMESTAMP       = "New_Timestamp"

const val STATS_ID_ERRORS           = "id_error"
const val STATS_IDS_CORRECT         = "ids_correct"
const val STATS_QUIZTYPE            = "type"
const val STATS_QUIZARG_CHAPTERS    = "chapters"
@Suppress("unused")
const val STATS_CREATE   = """CREATE TABLE IF NOT EXISTS $STATS_TABLE($STATS_ID integer primary key autoincrement, $STATS_SERVERID TEXT, $STATS_ERRORS integer, $STATS_TIMEELAPSED integer, $STATS_TIMESTAMP_LONG_SECONDS text, $STATS_NEW_TIMESTAMP timestamp DEFAULT '1900-01-01 00:00:01', UserID integer, platform TEXT DEFAULT 'Android', $STATS_ID_ERRORS TEXT, $STATS_IDS_CORRECT TEXT, $STATS_QUIZTYPE integer, $STATS_QUIZARG_CHAPTERS TEXT)"""
@Suppress("unused")
const val STATS_NEW_TIMESTAMP_DEFAULT = "'1900-01-01 00:00:01'"

@Suppress("unused, SpellCheckingInspection")
const val STATS_SQL__ALTER_ADD_IDERROR =            "ALTER TABLE $STATS_TABLE ADD COLUMN $STATS_ID_ERRORS TEXT"
const val STATS_SQL__ALTER_ADD_IDSCORRECT =         "ALTER TABLE $STATS_TABLE ADD COLUMN $STATS_IDS_CORRECT TEXT"
const val STATS_SQL__ALTER_ADD_QUIZTYPE =           "ALTER TABLE $STATS_TABLE ADD COLUMN $STATS_QUIZTYPE integer"
const val STATS_SQL__ALTER_ADD_QUIZARG_CHAPTERS =   "ALTER TABLE $STATS_TABLE ADD COLUMN $STATS_QUIZARG_CHAPTERS TEXT"

/**
 * The column order must match cursor indices 0 to 5 in convertOldStats: errors, timestamp, elapsed
 * time, error ids, correct ids, chapters.
 */
@Suppress("SpellCheckingInspection")
const val STATS_SQL__SELECT = "SELECT $STATS_ERRORS, $STATS_TIMESTAMP_LONG_SECONDS, $STATS_TIMEELAPSED, $STATS_ID_ERRORS, $STATS_IDS_CORRECT, $STATS_QUIZARG_CHAPTERS FROM $STATS_TABLE WHERE $STATS_SERVERID IS NULL"
