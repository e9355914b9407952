/*
 * Wraps a Realm receiver lambda as a Realm.Transaction so executeTransaction can run it.
 */
package eu.brilavel.quizpatente.models.realm

import io.realm.Realm

internal class RealmPlayerTransaction(private val function: Realm.() -> Unit) : Realm.Transaction {
    override fun execute(realm: Realm) = function.invoke(realm)
}
