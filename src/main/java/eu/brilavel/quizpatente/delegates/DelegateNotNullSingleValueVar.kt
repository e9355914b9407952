/*
 * A property delegate that throws IllegalStateException, naming the property, when it is read
 * before its first assignment.
 */
package eu.brilavel.quizpatente.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A var that must be assigned before it is read. */
class DelegateNotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {
    /**
     * A private sentinel marks the unset state, so a nullable T can still store and return null.
     */
    private var value: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        if (value === UNSET) throw IllegalStateException("${property.name} not initialized") else value as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) { this.value = value }

    private object UNSET
}
