// Stand-in for Realm Kotlin's object marker types (BaseRealmObject, TypedRealmObject, RealmObject).
package io.realm.kotlin.types

interface BaseRealmObject

interface TypedRealmObject : BaseRealmObject

interface RealmObject : TypedRealmObject
