// Stand-in for Realm Kotlin's RealmConfiguration: the classes and schema version of the (in-memory) default realm.
package io.realm.kotlin

import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class RealmConfiguration private constructor(val schema: Set<KClass<out TypedRealmObject>>, val schemaVersion: Long) {
    val name = "default.realm"

    class Builder(private val schema: Set<KClass<out TypedRealmObject>>) {
        private var schemaVersion = 0L

        /** Nothing is written to disk here, so there is nothing to encrypt. */
        fun encryptionKey(encryptionKey: ByteArray) = this

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun build() = RealmConfiguration(schema, schemaVersion)
    }
}
