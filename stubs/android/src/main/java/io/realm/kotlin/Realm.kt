// Stand-in for Realm Kotlin's Realm: an in-memory store per realm name (process-wide), queried by class.
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class Realm private constructor(val configuration: RealmConfiguration) {
    private val objects = synchronized(stores) { stores.getOrPut(configuration.name) { ArrayList() } }

    fun <T : TypedRealmObject> query(clazz: KClass<T>): RealmQuery<T> = RealmQuery(clazz, synchronized(stores) { objects.toList() })

    /** Adds objects to the realm (how the legacy data gets in, e.g. in tests). */
    fun <R> writeBlocking(block: MutableRealm.() -> R): R = synchronized(stores) { MutableRealm(objects).block() }

    /** The store stays in memory for the process. */
    fun close() {}

    companion object {
        private val stores = HashMap<String, MutableList<TypedRealmObject>>()

        fun open(configuration: RealmConfiguration) = Realm(configuration)
    }
}

class MutableRealm internal constructor(private val objects: MutableList<TypedRealmObject>) {
    fun <T : TypedRealmObject> copyToRealm(instance: T): T = instance.also { objects.add(it) }
}
