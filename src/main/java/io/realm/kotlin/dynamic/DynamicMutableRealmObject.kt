/*
 * Describes a Realm object whose properties are read and written by name at runtime, not through
 * generated accessors. The overrides narrow the object getters so that linked objects come back
 * mutable as well. The set overload that takes pairs writes several properties in a chain, and
 * create builds an unmanaged instance from a type name and initial values.
 */
package io.realm.kotlin.dynamic

import io.realm.kotlin.internal.dynamic.DynamicUnmanagedRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

interface DynamicMutableRealmObject : DynamicRealmObject {

    operator fun <T> set(propertyName: String, value: T?): DynamicMutableRealmObject

    /**
     * Narrowed from DynamicRealmObject, so a linked object read this way can itself be changed.
     */
    override fun getObject(
        propertyName: String
    ): DynamicMutableRealmObject?

    override fun getObjectList(
        propertyName: String
    ): RealmList<DynamicMutableRealmObject>

    override fun getObjectSet(
        propertyName: String
    ): RealmSet<DynamicMutableRealmObject>

    override fun getObjectDictionary(
        propertyName: String
    ): RealmDictionary<DynamicMutableRealmObject?>

    /**
     * Sets the values of multiple properties from the given [pairs], one after another.
     */
    fun set(vararg pairs: Pair<String, Any?>): DynamicMutableRealmObject {
        // The pairs are applied in the order given, so if a name appears twice, the later value is
        // the one set last.
        pairs.forEach { (name, value) ->
            set(name, value)
        }
        return this
    }

    companion object {

        /**
         * Both factories hand the type name and values to DynamicUnmanagedRealmObject, giving an
         * object that no Realm manages yet.
         */
        fun create(
            type: String,
            vararg properties: Pair<String, Any?>
        ): DynamicMutableRealmObject = DynamicUnmanagedRealmObject(type, *properties)

        /**
         * With no map given, the object starts with no property values.
         */
        fun create(
            type: String,
            properties: Map<String, Any?> = emptyMap()
        ): DynamicMutableRealmObject = DynamicUnmanagedRealmObject(type, properties)
    }
}
