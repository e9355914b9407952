// Stand-in for Realm Kotlin's RealmQuery / RealmResults: all the realm's objects of one class.
package io.realm.kotlin.query

import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class RealmQuery<T : TypedRealmObject> internal constructor(private val clazz: KClass<T>, private val objects: List<TypedRealmObject>) {
    fun find(): RealmResults<T> = RealmResults(objects.filter { clazz.java.isInstance(it) }.map { clazz.java.cast(it) })
}

class RealmResults<T> internal constructor(items: List<T>) : List<T> by items
