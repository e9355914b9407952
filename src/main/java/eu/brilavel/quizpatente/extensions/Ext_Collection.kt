package eu.brilavel.quizpatente.extensions

import android.util.LongSparseArray
import kotlin.reflect.KMutableProperty1

fun <T> List<T>.optAt(index: Int): T? = getOrNull(index)

/** "(a,b,c)" */
fun <T> Sequence<T>.toSqlList(map: (T) -> String): String = joinToString(",", "(", ")", transform = map)

fun <K, V> entry(key: K, value: V): MutableMap.MutableEntry<K, V> = java.util.AbstractMap.SimpleEntry(key, value)

/** Index filter keeping the entries that are set (true) or not set (false). */
fun LongSparseArray<Byte>.ext_ArrayFilter(value: Boolean): (Int) -> Boolean = { (valueAt(it) != null) == value }

/** Copies the given properties of this object into [to]. */
@Suppress("UNCHECKED_CAST")
fun <T> T.copy(props: Array<KMutableProperty1<T, *>>, to: T) =
    props.forEach { (it as KMutableProperty1<T, Any?>).set(to, it.get(this)) }

fun <A, B, R> notNullCheck(a: A?, b: B?, both: (A, B) -> R, onlyA: ((A) -> R)? = null, onlyB: ((B) -> R)? = null, none: (() -> R)? = null): R? =
    when {
        a != null && b != null -> both(a, b)
        a != null -> onlyA?.invoke(a)
        b != null -> onlyB?.invoke(b)
        else -> none?.invoke()
    }

fun <A, B, R> A?.notNullCheck(b: B?, both: (A, B) -> R): R? = notNullCheck(this, b, both)
