// Stand-in for anko-sqlite (not served): a working replacement on android.database.sqlite — the open helper with use { },
// the select query builder and the row parsers the code calls.
package org.jetbrains.anko.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/** Opens the database for the length of use { } and closes it when the last open use ends. */
abstract class ManagedSQLiteOpenHelper(
    context: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1
) : SQLiteOpenHelper(context, name, factory, version) {
    private var openCount = 0
    private var db: SQLiteDatabase? = null

    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        if (++openCount == 1) db = writableDatabase
        return db!!
    }

    @Synchronized
    private fun closeDatabase() {
        if (--openCount == 0) {
            db?.close()
            db = null
        }
    }
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

fun SQLiteDatabase.select(tableName: String, vararg columns: String): SelectQueryBuilder =
    SelectQueryBuilder(this, tableName).columns(*columns)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private val columns = ArrayList<String>()
    private var distinct = false
    private var selection: String? = null
    private var selectionArgs: Array<String>? = null
    private var groupBy: String? = null
    private val orderBy = ArrayList<String>()
    private var limit: String? = null

    fun columns(vararg names: String): SelectQueryBuilder = apply { columns.addAll(names) }

    fun distinct(): SelectQueryBuilder = apply { distinct = true }

    fun groupBy(value: String): SelectQueryBuilder = apply { groupBy = value }

    fun orderBy(value: String): SelectQueryBuilder = apply { orderBy.add(value) }

    fun limit(count: Int): SelectQueryBuilder = apply { limit = count.toString() }

    /** The values of the ? in [select] come as [args]. */
    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder = apply {
        // A second where call just replaces the selection here; anko-sqlite throws once a
        // selection was already applied.
        selection = select
        selectionArgs = arrayOf(*args)
    }

    fun <T> exec(f: Cursor.() -> T): T =
        db.query(distinct, tableName, columns.takeIf { it.isNotEmpty() }?.toTypedArray(), selection, selectionArgs,
            groupBy, null, orderBy.takeIf { it.isNotEmpty() }?.joinToString(", "), limit).use { it.f() }

    fun <T> parseList(parser: RowParser<T>): List<T> = exec { this.parseList(parser) }

    fun <T> parseOpt(parser: RowParser<T>): T? = exec { this.parseOpt(parser) }

    fun <T> parseSingle(parser: RowParser<T>): T = exec { this.parseSingle(parser) }
}

interface RowParser<out T> {
    fun parseRow(columns: Array<Any?>): T
}

private fun Cursor.row(): Array<Any?> = Array(columnCount) { i ->
    when (getType(i)) {
        Cursor.FIELD_TYPE_NULL -> null
        Cursor.FIELD_TYPE_INTEGER -> getLong(i)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
        Cursor.FIELD_TYPE_BLOB -> getBlob(i)
        else -> getString(i)
    }
}

/**
 * The cursor is left open here, while anko-sqlite closes it after parsing; through exec it is
 * closed by use.
 */
fun <T> Cursor.parseList(parser: RowParser<T>): List<T> {
    val list = ArrayList<T>(count)
    while (moveToNext()) list.add(parser.parseRow(row()))
    return list
}

fun <T> Cursor.parseOpt(parser: RowParser<T>): T? {
    if (count > 1) throw SQLiteException("parseOpt expects 0 or 1 rows, the query gave $count")
    return if (moveToFirst()) parser.parseRow(row()) else null
}

fun <T> Cursor.parseSingle(parser: RowParser<T>): T {
    if (count != 1) throw SQLiteException("parseSingle expects 1 row, the query gave $count")
    moveToFirst()
    return parser.parseRow(row())
}

/** The class a lambda parameter of rowParser asks for (boxed for Int, Long, …). */
@PublishedApi
internal inline fun <reified T> columnType(): Class<*> = (typeOf<T>().classifier as KClass<*>).javaObjectType

/** Turns a column value (Long, Double, String, ByteArray or null) into the type the parser lambda takes. */
@PublishedApi
internal fun convert(value: Any?, type: Class<*>): Any? = when {
    value == null -> null
    type == Int::class.javaObjectType -> (value as? Number)?.toInt() ?: value.toString().toInt()
    type == Long::class.javaObjectType -> (value as? Number)?.toLong() ?: value.toString().toLong()
    type == Double::class.javaObjectType -> (value as? Number)?.toDouble() ?: value.toString().toDouble()
    type == Float::class.javaObjectType -> (value as? Number)?.toFloat() ?: value.toString().toFloat()
    type == Boolean::class.javaObjectType -> (value as? Number)?.toLong() != 0L
    type == String::class.java -> if (value is ByteArray) String(value) else value.toString()
    else -> value
}

/**
 * Each value is converted to the parameter's type, where anko-sqlite casts it as read, so an Int
 * parameter fails there on the Long that SQLite gives.
 */
inline fun <reified T1, R> rowParser(crossinline parser: (T1) -> R): RowParser<R> {
    val t1 = columnType<T1>()
    return object : RowParser<R> {
        // Extra columns are ignored and too few fail on the index, where anko-sqlite throws unless
        // the row has exactly one value per parameter.
        override fun parseRow(columns: Array<Any?>): R = parser(convert(columns[0], t1) as T1)
    }
}

inline fun <reified T1, reified T2, R> rowParser(crossinline parser: (T1, T2) -> R): RowParser<R> {
    val t1 = columnType<T1>(); val t2 = columnType<T2>()
    return object : RowParser<R> {
        override fun parseRow(columns: Array<Any?>): R = parser(convert(columns[0], t1) as T1, convert(columns[1], t2) as T2)
    }
}

inline fun <reified T1, reified T2, reified T3, R> rowParser(crossinline parser: (T1, T2, T3) -> R): RowParser<R> {
    val t1 = columnType<T1>(); val t2 = columnType<T2>(); val t3 = columnType<T3>()
    return object : RowParser<R> {
        override fun parseRow(columns: Array<Any?>): R =
            parser(convert(columns[0], t1) as T1, convert(columns[1], t2) as T2, convert(columns[2], t3) as T3)
    }
}

inline fun <reified T1, reified T2, reified T3, reified T4, R> rowParser(crossinline parser: (T1, T2, T3, T4) -> R): RowParser<R> {
    val t1 = columnType<T1>(); val t2 = columnType<T2>(); val t3 = columnType<T3>(); val t4 = columnType<T4>()
    return object : RowParser<R> {
        override fun parseRow(columns: Array<Any?>): R = parser(convert(columns[0], t1) as T1, convert(columns[1], t2) as T2,
            convert(columns[2], t3) as T3, convert(columns[3], t4) as T4)
    }
}

/**
 * anko-sqlite has every arity from 1 to 22; here only 1 to 4, 7 and 9.
 */
inline fun <reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, R> rowParser(
    crossinline parser: (T1, T2, T3, T4, T5, T6, T7) -> R
): RowParser<R> {
    val t = arrayOf(columnType<T1>(), columnType<T2>(), columnType<T3>(), columnType<T4>(), columnType<T5>(),
        columnType<T6>(), columnType<T7>())
    return object : RowParser<R> {
        override fun parseRow(columns: Array<Any?>): R {
            val v = Array(7) { convert(columns[it], t[it]) }
            return parser(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7)
        }
    }
}

inline fun <reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, R> rowParser(
    crossinline parser: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
): RowParser<R> {
    val t = arrayOf(columnType<T1>(), columnType<T2>(), columnType<T3>(), columnType<T4>(), columnType<T5>(),
        columnType<T6>(), columnType<T7>(), columnType<T8>(), columnType<T9>())
    return object : RowParser<R> {
        override fun parseRow(columns: Array<Any?>): R {
            val v = Array(9) { convert(columns[it], t[it]) }
            return parser(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7,
                v[7] as T8, v[8] as T9)
        }
    }
}
