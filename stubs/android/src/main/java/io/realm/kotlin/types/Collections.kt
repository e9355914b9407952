// Stand-in for Realm Kotlin's collection types (RealmList, RealmSet, RealmDictionary), as plain mutable collections.
package io.realm.kotlin.types

interface RealmList<E> : MutableList<E>

interface RealmSet<E> : MutableSet<E>

interface RealmDictionary<V> : MutableMap<String, V>
