package eu.brilavel.quizpatente.models.http

import eu.brilavel.quizpatente.models.realm.IRealmModel

import io.realm.Realm

// HTTP model to map in realm Model
interface IHttpModel<realmITEM : IRealmModel<out httpITEM>,httpITEM> {

    /**
     * The default argument opens a Realm instance on each call that omits it; it is not closed
     * here.
     */
    fun toNewRealmItem(realm: Realm = Realm.getDefaultInstance(), playerId: Long) : realmITEM
}
