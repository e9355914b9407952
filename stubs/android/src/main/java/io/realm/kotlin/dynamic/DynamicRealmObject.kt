// Stand-in for Realm Kotlin's DynamicRealmObject: the reads that the project's DynamicMutableRealmObject narrows.
package io.realm.kotlin.dynamic

import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmDictionary
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

/**
 * Unlike Realm Kotlin's, has no getValue readers or type.
 */
interface DynamicRealmObject : BaseRealmObject {
    fun getObject(propertyName: String): DynamicRealmObject?

    fun getObjectList(propertyName: String): RealmList<out DynamicRealmObject>

    fun getObjectSet(propertyName: String): RealmSet<out DynamicRealmObject>

    fun getObjectDictionary(propertyName: String): RealmDictionary<out DynamicRealmObject?>
}
