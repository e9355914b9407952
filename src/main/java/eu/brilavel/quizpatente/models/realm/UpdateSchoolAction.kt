/*
 * Unlinks a player from its school by clearing sid, schoolCode and isPro.
 */
package eu.brilavel.quizpatente.models.realm

internal object UpdateSchoolAction : (RealmPlayer) -> Unit {
    override operator fun invoke(it: RealmPlayer) {
        it.run {
            sid = null
            schoolCode = null
            school?.deleteFromRealm()
            isPro = 0
        }
    }
}
