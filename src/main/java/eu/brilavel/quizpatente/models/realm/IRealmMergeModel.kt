/*
 * Realm models that can return themselves as a RealmObject and be copied for another player.
 */
package eu.brilavel.quizpatente.models.realm

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject

interface IRealmMergeModel: RealmModel {
    fun asRealmObject(): RealmObject
    fun createCopy(realm: Realm = Realm.getDefaultInstance(), newPlayerId: Long): IRealmMergeModel
}
