/*
 * Wraps any value, null included, in a new WeakReference on each call.
 */
package eu.brilavel.quizpatente.extensions

import java.lang.ref.WeakReference

fun <T> T.weak(): WeakReference<T> = WeakReference(this)

val <T> T.weak: WeakReference<T> get() = WeakReference(this)

@JvmName("weakOf")
fun <T> weak(t: T): WeakReference<T> = WeakReference(t)
