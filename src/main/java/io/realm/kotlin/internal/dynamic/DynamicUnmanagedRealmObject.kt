// Stand-in for Realm Kotlin's DynamicUnmanagedRealmObject: a type name and its property values, in memory. It sits
// beside the first-commit DynamicMutableRealmObject.kt, which it implements, because stubs/android cannot see that file.
package io.realm.kotlin.internal.dynamic

import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

@Suppress("UNCHECKED_CAST")
class DynamicUnmanagedRealmObject(val type: String, properties: Map<String, Any?>) : DynamicMutableRealmObject {
    private val values = properties.toMutableMap()

    constructor(type: String, vararg properties: Pair<String, Any?>) : this(type, properties.toMap())

    override fun <T> set(propertyName: String, value: T?): DynamicMutableRealmObject = apply { values[propertyName] = value }

    override fun getObject(propertyName: String) = values[propertyName] as DynamicMutableRealmObject?

    override fun getObjectList(propertyName: String) = values[propertyName] as RealmList<DynamicMutableRealmObject>

    override fun getObjectSet(propertyName: String) = values[propertyName] as RealmSet<DynamicMutableRealmObject>

    override fun getObjectDictionary(propertyName: String) = values[propertyName] as RealmDictionary<DynamicMutableRealmObject?>
}
